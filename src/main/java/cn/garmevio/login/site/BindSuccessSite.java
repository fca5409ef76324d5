/*
 * Reset-password site variant whose steps all clear login state first. The reset mode finishes to
 * LoginActivitySite2, bind success is passed to the hosting LoginActivity's login site, and login
 * success goes through LoginActivitySite.LoginSuccess.
 */
package cn.garmevio.login.site;

import android.app.Activity;
import android.content.Context;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.login.LoginStatus;
import cn.garmevio.login.activity.LoginActivity;
import cn.garmevio.login.site.activity.LoginActivitySite;

import java.util.HashMap;

public class BindSuccessSite extends ResetPswSite
{
	public BindSuccessSite()
	{
	}

	public void openResetModePage(HashMap<String, Object> params_now, Context activity)
	{
		LoginStatus.clearLoginState();
		// params_now is handed on unchanged, with no bitmap-to-path step.
		SiteLauncher.finishToSite(activity, LoginActivitySite2.class, params_now, 0);
	}

	public void bindSuccess(HashMap<String, Object> params_now, Context activity)
	{
		LoginStatus.clearLoginState();
		// If the Context is not a LoginActivity, the state is cleared and nothing else happens.
		if(activity instanceof LoginActivity) {
			((LoginActivity)activity).getLoginSite().BindSuccess((Activity)activity, params_now);
		}
	}

	@Override
	public void loginSuccess(Context activity)
	{
		LoginStatus.clearLoginState();
		if(activity instanceof Activity) {
			LoginActivitySite.LoginSuccess((Activity)activity);
		}
	}
}
