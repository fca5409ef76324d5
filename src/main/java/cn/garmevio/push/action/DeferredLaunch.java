/*
 * Captures the arguments of a site launch and runs it only when the camera action is confirmed.
 */
package cn.garmevio.push.action;

import android.content.Context;

import cn.garmevio.camera.CameraLauncher;
import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;

final class DeferredLaunch implements CameraLauncher.CameraActionListener
{
	final boolean          launchFlag;
	final Context          context;
	final Class            targetClass;
	final HashMap          params;
	final int              requestCode;

	DeferredLaunch(boolean launchFlag, Context context, Class targetClass, HashMap params, int requestCode)
	{
		this.launchFlag = launchFlag;
		this.context = context;
		this.targetClass = targetClass;
		this.params = params;
		this.requestCode = requestCode;
	}

	@Override
	public boolean onConfirm()
	{
		// launchFlag picks SiteLauncher.startSite over openSite; both receive the same context,
		// target class, params and request code.
		if (launchFlag)
			SiteLauncher.startSite(context, targetClass, params, requestCode);
		else
			SiteLauncher.openSite(context, targetClass, params, requestCode);
		return true;
	}

	@Override
	public boolean onCancel()
	{
		// Cancelling launches nothing and reports false.
		return false;
	}
}
