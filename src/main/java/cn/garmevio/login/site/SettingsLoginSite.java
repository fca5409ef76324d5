package cn.garmevio.login.site;

import android.content.Context;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.login.LoginStatus;

import java.util.HashMap;

/**
 * Phone-binding site in which leaving binding and skipping binding both clear login state and
 * finish with null data. Its password-reset step starts ExtendedSettingLoginSite with the outgoing
 * params.
 */
public class SettingsLoginSite extends BindPhoneSite
{
	public SettingsLoginSite()
	{
	}

	@Override
	public void goToBindPhoneHome(Context activity)
	{
		LoginStatus.clearLoginState();
		SiteLauncher.finishWithData(activity, null, 0);
	}

	@Override
	public void goToBindPhoneSkip(Context activity)
	{
		LoginStatus.clearLoginState();
		SiteLauncher.finishWithData(activity, null, 0);
	}

	@Override
	public void goToResetPswSite(HashMap<String, Object> params_out, Context activity)
	{
		// params_out is passed on unchanged.
		SiteLauncher.startSite(activity, ExtendedSettingLoginSite.class, params_out, 0);
	}
}
