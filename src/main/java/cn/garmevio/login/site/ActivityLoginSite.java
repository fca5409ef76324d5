package cn.garmevio.login.site;

import android.app.Activity;
import android.content.Context;

import cn.garmevio.album.sites.AlbumSite;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.login.LoginStatus;
import cn.garmevio.login.site.activity.LoginActivitySite;

import java.util.HashMap;

/**
 * Register-info flow that opens AlbumSite.
 */
public class ActivityLoginSite extends RegisterLoginInfoSite
{
	public ActivityLoginSite()
	{
	}

	@Override
	public void openAlbumPage(HashMap<String, Object> params, Context activity)
	{
		SiteLauncher.openSite(activity, AlbumSite.class, params, 4);
	}

	@Override
	public void openHomeFromRegister(Context activity)
	{
		LoginStatus.clearLoginState();
		// LoginSuccess needs an Activity. With any other Context, login state is cleared and
		// nothing is opened.
		if(activity instanceof Activity) {
			LoginActivitySite.LoginSuccess((Activity)activity);
		}
	}
}
