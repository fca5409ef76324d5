/*
 * Site that builds a FolderPage bound to this site, passing the constant 22 to the base class;
 * back presses are ignored.
 */
package cn.garmevio.PhotoPicker.site;

import android.content.Context;

import cn.garmevio.PhotoPicker.FolderPage;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;

public class FolderPageSite extends BaseSite
{
	public FolderPageSite()
	{
		super(22);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new FolderPage(context, this);
	}

	/**
	 * Deliberately empty, so a back press here has no effect from this site.
	 */
	public void OnBack()
	{

	}
}
