package cn.garmevio.ad58.site;

import android.content.Context;

import cn.garmevio.ad58.AD58Page;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.home.site.HomePageSite;
import cn.garmevio.share.site.SharePageSite;

import java.util.HashMap;

import my.zaldeZo.PocoCamera;

/**
 * Site that builds AD58Page: back closes it, the cropped picture goes to the share page with this
 * site's business parameters.
 */
public class AD58PageSite extends BaseSite
{
	public AD58PageSite()
	{
		super(68);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new AD58Page(context, this);
	}

	public void onBack()
	{
		MyFramework.SITE_Back(PocoCamera.main, null, 0);
	}

	public void openSharePage(HashMap<String, Object> params)
	{
		HomePageSite.CloneBusinessParams(params, this.params);
		MyFramework.SITE_Open(PocoCamera.main, SharePageSite.class, params, 0);
	}
}
