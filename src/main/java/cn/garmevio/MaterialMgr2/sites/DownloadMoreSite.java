/*
 * Binds DownloadMorePage to the framework under site id 15 and gives that page its exits: opening
 * ManageSite or LoginCreateSite, or going back to the previous site with the page's params, either
 * plainly or through the result-carrying call.
 */
package cn.garmevio.MaterialMgr2.sites;

import android.content.Context;

import cn.garmevio.MaterialMgr2.DownloadMorePage;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.login.site.LoginCreateSite;

import java.util.HashMap;

public class DownloadMoreSite extends BaseSite {
	public DownloadMoreSite() {
		super(15);
	}
	
	@Override
	public IPage createPage(Context context) {
		return new DownloadMorePage(context, this);
	}
	
	/**
	 * Hands the caller's map to ManageSite as is, so the page must build it.
	 */
	public void goToManage(Context context, HashMap<String, Object> params) {
		SiteLauncher.openSite(context, ManageSite.class, params, 1);
	}
	
	public void replacePage(Context context, HashMap<String, Object> params) {
		SiteLauncher.backToSiteWithResult(context, params, 1, 0);
	}
	
	public void openPage(Context context, HashMap<String, Object> params){
		SiteLauncher.backToSite(context, params, 0);
	}
	
	public void goToLogin(Context context){
		// Login gets null instead of a params map.
		SiteLauncher.openSite(context, LoginCreateSite.class, null, 0);
	}

}
