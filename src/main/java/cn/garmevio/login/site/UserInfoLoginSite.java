/*
 * Phone-binding site whose next step adds userInfo and starts ResetPswDoneSite. Its password-reset
 * step finishes with null data.
 */
package cn.garmevio.login.site;

import android.content.Context;

import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;

public class UserInfoLoginSite extends BindPhoneSite
{
	public UserInfoLoginSite()
	{
	}

	@Override
	public void goToNextPage(HashMap<String, Object> params_out, Context activity)
	{
		// userInfo is read from params, not from params_out, and is added to the map the caller
		// passed in.
		params_out.put("userInfo", params.get("userInfo"));
		SiteLauncher.startSite(activity, ResetPswDoneSite.class, params_out, 0);
	}

	@Override
	public void goToResetPswSite(HashMap<String, Object> params_out, Context activity)
	{
		SiteLauncher.finishWithData(activity, null, 0);
	}
}
