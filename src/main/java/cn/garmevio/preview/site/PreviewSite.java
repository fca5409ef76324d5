/*
 * Registers a site whose page is a PreviewImgPage. Calling launch does not open that page; it
 * passes the context, null data and Activity.RESULT_CANCELED to SiteLauncher.finishWithData.
 */
package cn.garmevio.preview.site;

import android.app.Activity;
import android.content.Context;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.preview.PreviewImgPage;

public class PreviewSite extends BaseSite
{
	public PreviewSite()
	{
		super(56);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new PreviewImgPage(context, this);
	}

	public void launch(Context context)
	{
		SiteLauncher.finishWithData(context, null, Activity.RESULT_CANCELED);
	}
}
