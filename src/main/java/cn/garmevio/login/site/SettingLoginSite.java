/*
 * Login site whose home and logout steps both clear login state and finish to HomeCmd with 0,
 * where LoginSite passes 1 and 8. ExtendedSettingLoginSite inherits this behaviour.
 */
package cn.garmevio.login.site;

import android.content.Context;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.home.site.HomeCmd;
import cn.garmevio.login.LoginStatus;

public class SettingLoginSite extends LoginSite
{
	public SettingLoginSite()
	{
	}

	@Override
	public void openHomePage(Context activity)
	{
		LoginStatus.clearLoginState();
		SiteLauncher.finishToSite(activity, HomeCmd.class, null, 0);
	}

	@Override
	public void openHomePageAfterLogout(Context activity)
	{
		LoginStatus.clearLoginState();
		SiteLauncher.finishToSite(activity, HomeCmd.class, null, 0);
	}
}
