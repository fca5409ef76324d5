/*
 * Registration-info site that sends its album step to RegisterInfoAlbumSite with HeadIconPickSite
 * as headSite. Its finish step clears login state and, when given a real Activity, calls
 * LoginActivitySite.LoginSuccess.
 */
package cn.garmevio.login.site;

import android.app.Activity;
import android.content.Context;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.login.LoginStatus;
import cn.garmevio.login.site.activity.LoginActivitySite;

import java.util.HashMap;

/**
 * Register-info flow whose album hands the picked head icon to HeadIconPickSite.
 */
public class ActivityLoginSite extends RegisterLoginInfoSite
{
	public ActivityLoginSite()
	{
	}

	@Override
	public void openAlbumPage(HashMap<String, Object> params, Context activity)
	{
		// This writes into the caller's own map, so the caller's params also gain the headSite
		// entry.
		params.put("headSite", HeadIconPickSite.class);
		SiteLauncher.openSite(activity, RegisterInfoAlbumSite.class, params, 4);
	}

	@Override
	public void openHomeFromRegister(Context activity)
	{
		LoginStatus.clearLoginState();
		// With any other Context, login state is still cleared but no success call runs.
		if(activity instanceof Activity) {
			LoginActivitySite.LoginSuccess((Activity)activity);
		}
	}
}
