package cn.garmevio.LightApp02.site;

import android.content.Context;

import cn.garmevio.LightApp02.LightApp02Page;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.home.site.HomePageSite;

import my.zaldeZo.PocoCamera;

/**
 * The kiss light app's site: its page takes the picked photo under "img" (and the campaign under
 * "business"); back goes to the page before it, home to the home page.
 */
public class LightApp02PageSite extends BaseSite
{
	public LightApp02PageSite()
	{
		super(34);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new LightApp02Page(context, this);
	}

	public void OnBack()
	{
		MyFramework.SITE_Back(PocoCamera.main, null, 0);
	}

	public void OnHome()
	{
		MyFramework.SITE_Open(PocoCamera.main, true, HomePageSite.class, null, 0);
	}
}
