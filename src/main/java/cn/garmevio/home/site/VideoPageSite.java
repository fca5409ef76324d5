/*
 * Framework site whose createPage override delegates to MakePage, which builds a VideoPage holding
 * this site; OnSkip asks MyFramework.SITE_Back to go back from the static main reference, passing
 * null and 0.
 */
package cn.garmevio.home.site;

import android.content.Context;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.home.VideoPage;

import my.zaldeZo.PocoCamera;

public class VideoPageSite extends BaseSite
{
	public VideoPageSite()
	{
		super(24);
	}

	public IPage MakePage(Context context)
	{
		return new VideoPage(context, this);
	}

	@Override
	public IPage createPage(Context context)
	{
		return MakePage(context);
	}

	public void OnSkip()
	{
		MyFramework.SITE_Back(PocoCamera.main, null, 0);
	}
}
