/*
 * Base site for the login page. The constructor passes 14 to BaseSite, and createPage builds a
 * LoginPage that is handed this site. The home and logout steps clear login state and finish to
 * HomeCmd. The reset and register steps turn the page's bitmap into a saved JPEG path before
 * starting the next site. A third-party result starts BindPhoneVerifySite. The subclasses shown
 * here override these methods to change where each step leads.
 */
package cn.garmevio.login.site;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.framework.TempFileCache;
import cn.garmevio.home.site.HomeCmd;
import cn.garmevio.login.LoginPage;
import cn.garmevio.login.LoginStatus;
import cn.garmevio.login.ThirdPartyLoginHelper;
import cn.garmevio.loginlibs.parse.AccessInfoParser;
import cn.garmevio.utils.BaseLibMediaUtils;

import java.util.HashMap;

public class LoginSite extends BaseSite
{
	public LoginSite()
	{
		super(14);
	}

	@Override
	public IPage createPage(Context activity)
	{
		return new LoginPage(activity, this);
	}

	public void openReturnPage(Context activity)
	{
		SiteLauncher.openSite(activity, CountryCodeSite.class, null, 0);
	}

	public void openHomePage(Context activity)
	{
		LoginStatus.clearLoginState();
		// Home passes 1 here and logout passes 8. The overrides in LogoutLoginSite and
		// SettingLoginSite pass 0 instead.
		SiteLauncher.finishToSite(activity, HomeCmd.class, null, 1);
	}

	public void openHomePageAfterLogout(Context activity)
	{
		LoginStatus.clearLoginState();
		SiteLauncher.finishToSite(activity, HomeCmd.class, null, 8);
	}

	public void openResetPswPage(HashMap<String, Object> params, Context activity)
	{
		HashMap<String, Object> params_out = new HashMap<>();
		// The bitmap under img is written to a per-activity temp path. Only a successful save adds
		// img, so the next site receives either a path string or no img key at all.
		String savePath = TempFileCache.pathForActivity(activity);
		if(BaseLibMediaUtils.saveBitmapAsJpg((Bitmap)params.get("img"), savePath))
		{
			params_out.put("img", savePath);
		}
		// This is copied even when absent; in that case info maps to null in the HashMap.
		params_out.put("info", params.get("info"));
		SiteLauncher.startSite(activity, ResetLoginPswSite.class, params_out, 0);
	}

	public void openRegisterPage(HashMap<String, Object> params, Context activity)
	{
		HashMap<String, Object> params_out = new HashMap<>();
		String savePath = TempFileCache.pathForActivity(activity);
		if(BaseLibMediaUtils.saveBitmapAsJpg((Bitmap)params.get("img"), savePath))
		{
			params_out.put("img", savePath);
		}
		SiteLauncher.startSite(activity, RegisterLoginSite.class, params_out, 0);
	}

	public void openLoginResult(Context activity, AccessInfoParser loginInfo, ThirdPartyLoginHelper.ReloginInfo reloginInfo)
	{
		HashMap<String, Object> out = new HashMap<>();
		// Keys are case-sensitive, and relogininfo is all lower case, so the receiving site must
		// read both keys exactly as spelled here.
		out.put("loginInfo", loginInfo);
		out.put("relogininfo", reloginInfo);
		SiteLauncher.startSite(activity, BindPhoneVerifySite.class, out, 0);
	}
}
