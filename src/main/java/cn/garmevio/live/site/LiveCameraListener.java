/*
 * A camera action callback that opens LiveSite with the stored params when the user confirms and
 * reports the action as handled. When the user cancels it returns false and does nothing else.
 */
package cn.garmevio.live.site;

import android.content.Context;

import cn.garmevio.camera.CameraLauncher;
import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;

class LiveCameraListener implements CameraLauncher.CameraActionListener {

	final LivePage2 site;
	final Context context;
	final HashMap params;

	LiveCameraListener(final LivePage2 site, final Context context, final HashMap params) {
		this.site = site;
		this.context = context;
		this.params = params;
	}

	@Override
	public boolean onConfirm() {
		SiteLauncher.startSite(this.context, LiveSite.class, this.params, 0);
		return true;
	}

	@Override
	public boolean onCancel() {
		return false;
	}
}
