/*
 * Phone-binding site variant: the next step starts BindSuccessSite and the password-reset step
 * starts LoginActivitySite2. Leaving binding hands control to the login site of the hosting
 * LoginActivity.
 */
package cn.garmevio.login.site;

import android.app.Activity;
import android.content.Context;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.login.LoginStatus;
import cn.garmevio.login.activity.LoginActivity;

import java.util.HashMap;

public class BindLoginSite extends BindPhoneSite
{
	public BindLoginSite()
	{
	}

	@Override
	public void goToNextPage(HashMap<String, Object> params_out, Context activity)
	{
		SiteLauncher.startSite(activity, BindSuccessSite.class, params_out, 0);
	}

	@Override
	public void goToResetPswSite(HashMap<String, Object> params_out, Context activity)
	{
		SiteLauncher.startSite(activity, LoginActivitySite2.class, params_out, 0);
	}

	@Override
	public void goToBindPhoneHome(Context activity)
	{
		LoginStatus.clearLoginState();
		// With any other Context, login state is cleared and nothing else happens.
		if(activity instanceof LoginActivity)
		{
			((LoginActivity)activity).getLoginSite().onBindBack((Activity)activity);
		}
	}
}
