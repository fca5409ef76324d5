package cn.garmevio.business.site;

import android.content.Context;

import cn.garmevio.business.FullScreenDisplayPage;
import cn.garmevio.command.ClickHandler;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.home.site.HomeCmd;

import my.zaldeZo.PocoCamera;

/**
 * The older full-screen business picture (FullScreenDisplayPage, its resource.BusinessRes under
 * "business"): a tap on the picture opens its click link through the home's link handling, as the
 * full-screen ad does; its corner goes back.
 */
public class FullScreenDisplayPageSite extends BaseSite
{
	public FullScreenDisplayPageSite()
	{
		super(17);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new FullScreenDisplayPage(context, this);
	}

	public void OnBack()
	{
		MyFramework.SITE_Back(PocoCamera.main, null, 0);
	}

	public void OnClickImg(Context context, String url)
	{
		ClickHandler.handleClick(context, url, new HomeCmd.HomeSiteConfig());
	}
}
