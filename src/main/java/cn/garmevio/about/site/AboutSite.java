package cn.garmevio.about.site;

import android.content.Context;

import cn.garmevio.about.AboutPage;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.webview.site.WebViewSite;

import java.util.HashMap;

import my.zaldeZo.PocoCamera;

/**
 * Site of the about page (the personal-centre menu's about): back closes it, its agreement
 * link opens in the app's web view.
 */
public class AboutSite extends BaseSite
{
	public AboutSite()
	{
		super(1701);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new AboutPage(context, this);
	}

	public void onBack()
	{
		MyFramework.SITE_Back(PocoCamera.main, null, 0);
	}

	public void openWebPage(Context context, String url)
	{
		HashMap<String, Object> params = new HashMap<>();
		params.put("url", url);
		SiteLauncher.openSite(context, WebViewSite.class, params, 0);
	}
}
