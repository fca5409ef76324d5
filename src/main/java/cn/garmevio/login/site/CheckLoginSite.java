/*
 * Phone-binding site that moves on to CloudAlbumLoginSite. Its password-reset step replaces the
 * current site with LogoutLoginSite.
 */
package cn.garmevio.login.site;

import android.content.Context;

import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;

public class CheckLoginSite extends BindPhoneSite
{
	public CheckLoginSite()
	{
	}

	@Override
	public void goToNextPage(HashMap<String, Object> params_out, Context activity)
	{
		SiteLauncher.startSite(activity, CloudAlbumLoginSite.class, params_out, 0);
	}

	@Override
	public void goToResetPswSite(HashMap<String, Object> params_out, Context activity)
	{
		// params_out is not used here; null is passed instead.
		SiteLauncher.replaceSite(activity, LogoutLoginSite.class, null, 0);
	}
}
