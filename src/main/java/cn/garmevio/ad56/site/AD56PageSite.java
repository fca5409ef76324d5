/*
 * Site for the AD56 page: it creates that page, sends back navigation through the framework on
 * PocoCamera.main, and opens the AD56 share site with the caller's params after merging in this
 * site's own stored params.
 */
package cn.garmevio.ad56.site;

import android.content.Context;

import cn.garmevio.ad56.AD56Page;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.home.site.HomePageSite;
import cn.garmevio.share.site.SharePageSiteAD56;

import java.util.HashMap;

import my.zaldeZo.PocoCamera;

public class AD56PageSite extends BaseSite
{
	public AD56PageSite()
	{
		super(58);
	}
	@Override
	public IPage createPage(Context context) {
		return new AD56Page(context, this);
	}

	public void OnBack()
	{
		MyFramework.SITE_Back(PocoCamera.main, null, 0);
	}
	
	/**
	 * Adds the entries from this.params into the caller's map before it is handed on.
	 */
	public void openSharePage(HashMap<String, Object> params)
	{
		//添加业务参数
		HomePageSite.CloneBusinessParams(params, this.params);
		// The merge above has to run first so the share site receives the business params along
		// with the caller's.
		MyFramework.SITE_Open(PocoCamera.main, SharePageSiteAD56.class, params, 0);
	}
}
