/*
 * Reset-password site whose bind success clears login state, then starts UserInfoSite and passes
 * params_out on unchanged. CallbackLoginSite starts it.
 */
package cn.garmevio.login.site;

import android.content.Context;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.login.LoginStatus;

import java.util.HashMap;

public class ResetPswRetrySite extends ResetPswSite
{
	public ResetPswRetrySite()
	{

	}

	public void bindSuccess(HashMap<String, Object> params_out, Context activity)
	{
		LoginStatus.clearLoginState();

		SiteLauncher.startSite(activity, UserInfoSite.class, params_out, 0);
	}
}
