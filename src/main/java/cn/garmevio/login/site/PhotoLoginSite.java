/*
 * Registration-info site that points the album at HeadIconSaveSite. On finish it clears login
 * state and calls backToSite. RegisterReturnSite starts it.
 */
package cn.garmevio.login.site;

import android.content.Context;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.login.LoginStatus;

import java.util.HashMap;

/**
 * Register-info flow whose album hands the picked head icon to HeadIconSaveSite.
 */
public class PhotoLoginSite extends RegisterLoginInfoSite
{
	public PhotoLoginSite()
	{
	}

	@Override
	public void openAlbumPage(HashMap<String, Object> params, Context activity)
	{
		// As a side effect, the caller's map gains headSite.
		params.put("headSite", HeadIconSaveSite.class);
		SiteLauncher.openSite(activity, RegisterInfoAlbumSite.class, params, 4);
	}


	@Override
	public void openHomeFromRegister(Context activity)
	{
		LoginStatus.clearLoginState();
		SiteLauncher.backToSite(activity, null, 0);
	}

}
