/*
 * Camera-launch listener for JoinSite's routeAd. On confirm it starts GufengCameraHandler with the
 * context and params captured at construction and returns true; on cancel it does nothing and
 * returns false.
 */
package cn.garmevio.business.site;

import android.content.Context;

import cn.garmevio.camera.CameraLauncher;
import cn.garmevio.camera.action.GufengCameraHandler;
import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;

class LaunchCameraCallback implements CameraLauncher.CameraActionListener
{
	final Context context;
	final HashMap params;
	final JoinSite owner;
	LaunchCameraCallback(JoinSite owner, Context context, HashMap params)
	{
		this.owner = owner;
		this.context = context;
		this.params = params;
	}
	@Override
	public boolean onConfirm()
	{
		SiteLauncher.startSite(context, GufengCameraHandler.class, params, 0);
		return true;
	}
	@Override
	public boolean onCancel()
	{
		return false;
	}
}
