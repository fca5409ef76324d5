package cn.garmevio.login;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.garmevio.loginlibs.parse.AccessInfoParser;

/**
 * Stand-in for the WeChat and Weibo sign-in (their login flows over the platforms' apps and SDKs
 * are not rebuilt): a sign-in needs the platform's app; without it the answer says so, and with
 * it the sign-in is still not made here. The answer is a refused login (retCode -1 and why).
 */
class ThirdPartySignIn
{
	static final String WECHAT = "com.tencent.mm";
	static final String WEIBO = "com.sina.weibo";

	static void signIn(Context context, String appPackage, ResultCallback callback)
	{
		AccessInfoParser answer = new AccessInfoParser();
		answer.retCode = -1;
		boolean installed;
		try
		{
			context.getPackageManager().getPackageInfo(appPackage, 0);
			installed = true;
		}
		catch(PackageManager.NameNotFoundException e)
		{
			installed = false;
		}
		int msg = WECHAT.equals(appPackage) ? (installed ? R.string.login_wechat_unavailable : R.string.login_wechat_not_installed)
				: (installed ? R.string.login_weibo_unavailable : R.string.login_weibo_not_installed);
		answer.retMsg = context.getString(msg);
		callback.onResult(answer);
	}
}
