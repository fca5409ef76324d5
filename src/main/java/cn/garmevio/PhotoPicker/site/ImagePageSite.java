/*
 * Site that builds an ImagePage bound to this site, passing the constant 23 to the base class.
 */
package cn.garmevio.PhotoPicker.site;

import android.content.Context;

import cn.garmevio.PhotoPicker.ImagePage;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;

public class ImagePageSite extends BaseSite
{
	public ImagePageSite()
	{
		super(23);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new ImagePage(context, this);
	}

	/**
	 * Empty handler, so a back press does nothing from this site.
	 */
	public void OnBack()
	{

	}
}
