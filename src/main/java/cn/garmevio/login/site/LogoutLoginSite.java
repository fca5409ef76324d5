/*
 * Login site whose home step clears login state and finishes to HomeCmd with 0, where LoginSite
 * passes 1. Everything else is inherited from LoginSite.
 */
package cn.garmevio.login.site;

import android.content.Context;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.home.site.HomeCmd;
import cn.garmevio.login.LoginStatus;

public class LogoutLoginSite extends LoginSite
{
	@Override
	public void openHomePage(Context activity)
	{
		LoginStatus.clearLoginState();
		SiteLauncher.finishToSite(activity, HomeCmd.class, null, 0);
	}
}
