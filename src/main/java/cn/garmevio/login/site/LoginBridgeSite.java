/*
 * Login site variant that reroutes five of LoginSite's exits. Reset goes to ResetPswModeFSite,
 * register goes to RegisterLiveSite, home goes to LivePage2, logout finishes with no data, and a
 * third-party login result goes to PhoneBindSite. Reset and register first write the page's bitmap
 * to a temp JPEG, so the next site gets a path string instead of the bitmap.
 */
package cn.garmevio.login.site;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.framework.TempFileCache;
import cn.garmevio.live.site.LivePage2;
import cn.garmevio.login.ThirdPartyLoginHelper;
import cn.garmevio.loginlibs.parse.AccessInfoParser;
import cn.garmevio.utils.BaseLibMediaUtils;

import java.util.HashMap;

public class LoginBridgeSite extends LoginSite {
	public LoginBridgeSite() {
	}


	@Override
	public void openResetPswPage(HashMap<String, Object> params, Context activity) {
		HashMap<String, Object> params_out = new HashMap<>();
		String savePath = TempFileCache.pathForActivity(activity);
		// If the save fails, img is left out, but info is still passed on.
		if (BaseLibMediaUtils.saveBitmapAsJpg((Bitmap) params.get("img"), savePath)) {
			params_out.put("img", savePath);
		}
		params_out.put("info", params.get("info"));
		SiteLauncher.startSite(activity, ResetPswModeFSite.class, params_out, 0);
	}

	@Override
	public void openRegisterPage(HashMap<String, Object> params, Context activity) {
		HashMap<String, Object> tmp = new HashMap<>();
		String savePath = TempFileCache.pathForActivity(activity);
		if (BaseLibMediaUtils.saveBitmapAsJpg((Bitmap) params.get("img"), savePath)) {
			tmp.put("img", savePath);
		}
		// Unlike the reset step, this does not forward info; only img is sent, and only if it was
		// saved.
		SiteLauncher.startSite(activity, RegisterLiveSite.class, tmp, 0);
	}

	@Override
	public void openHomePage(Context activity) {
		// Unlike LoginSite, this does not call clearLoginState.
		SiteLauncher.startSiteWithFlag2(activity, false, LivePage2.class, null, 0);
	}

	@Override
	public void openHomePageAfterLogout(Context activity) {
		SiteLauncher.finishWithData(activity, null, 0);
	}


	@Override
	public void openLoginResult(Context activity, AccessInfoParser loginInfo, ThirdPartyLoginHelper.ReloginInfo reloginInfo) {
		HashMap<String, Object> out = new HashMap<>();
		// These keys match the ones LoginSite uses, so PhoneBindSite must read loginInfo and
		// relogininfo spelled exactly as here.
		out.put("loginInfo", loginInfo);
		out.put("relogininfo", reloginInfo);

		SiteLauncher.startSite(activity, PhoneBindSite.class, out, 0);
	}
}
