/*
 * Phone-binding site whose only change is that the next step starts ResetPswRetrySite with the
 * outgoing params as given.
 */
package cn.garmevio.login.site;

import android.content.Context;

import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;

public class CallbackLoginSite extends BindPhoneSite
{
	public CallbackLoginSite()
	{
	}

	@Override
	public void goToNextPage(HashMap<String, Object> params_out, Context activity)
	{
		SiteLauncher.startSite(activity, ResetPswRetrySite.class, params_out, 0);
	}
}
