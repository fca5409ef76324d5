/*
 * Reset-password site whose login success clears login state and calls backToSite with no data.
 * ResetPswModeBSite starts it.
 */
package cn.garmevio.login.site;

import android.content.Context;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.login.LoginStatus;

public class ResetPswFinishSite extends ResetPswSite
{
	public ResetPswFinishSite()
	{
	}

	@Override
	public void loginSuccess(Context activity)
	{
		LoginStatus.clearLoginState();
		SiteLauncher.backToSite(activity, null, 0);
	}
}
