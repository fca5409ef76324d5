/*
 * Registration-info site that points the album at HeadIconBackSite. On finish it clears login
 * state and starts LiveSite with no params through startSiteWithFlag2.
 */
package cn.garmevio.login.site;

import android.content.Context;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.live.site.LiveSite;
import cn.garmevio.login.LoginStatus;

import java.util.HashMap;

/**
 * 直播注册流程
 */
public class LiveLoginSite extends RegisterLoginInfoSite {
	@Override
	public void openAlbumPage(HashMap<String, Object> params, Context activity) {
		// The caller's map is changed in place.
		params.put("headSite", HeadIconBackSite.class);
		SiteLauncher.openSite(activity, RegisterInfoAlbumSite.class, params, 4);
	}

	@Override
	public void openHomeFromRegister(Context activity) {
		LoginStatus.clearLoginState();

		SiteLauncher.startSiteWithFlag2(activity, false, LiveSite.class, null, 0);
	}
}
