/*
 * A site that passes 102 to BaseSite and shows a LivePage. Its methods are navigation actions:
 * finish with no data, finish back to HomeCmd, open filter management, open the login result, or
 * open WebViewSite.
 */
package cn.garmevio.live.site;

import android.content.Context;

import cn.garmevio.filterManage.site.FilterMoreSite;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.home.site.HomeCmd;
import cn.garmevio.live.LivePage;
import cn.garmevio.login.site.LoginResultSite;
import cn.garmevio.webview.site.WebViewSite;

import java.util.HashMap;

public class LiveSite extends BaseSite {

	public LiveSite() {
		super(102);
	}

	@Override
	public IPage createPage(Context context) {
		return new LivePage(context, this);
	}

	public void goBack(Context context) {
		SiteLauncher.finishWithData(context, null, 0);
	}

	public void openHome(Context context) {
		SiteLauncher.finishToSite(context, HomeCmd.class, null, 0);
	}

	public void openFilterManage(Context context) {
		HashMap<String, Object> params = new HashMap<>();
		// FilterMoreSite gets one entry, from_live_page set to true, in place of the null params
		// used by the other calls here.
		params.put("from_live_page", true);
		SiteLauncher.openSite(context, FilterMoreSite.class, params, 0);
	}

	public void openLoginResult(Context context) {
		SiteLauncher.openSite(context, LoginResultSite.class, null, 0);
	}

	public void openWebView(Context context, HashMap<String, Object> params) {
		// This call passes 4 as the last argument to openSite, where LivePage2 passes 0 for the
		// same target.
		SiteLauncher.openSite(context, WebViewSite.class, params, 4);
	}

}
