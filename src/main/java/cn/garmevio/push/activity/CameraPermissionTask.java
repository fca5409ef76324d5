/*
 * Runnable handed to the still-image permission request; run calls the activity's exitApp first,
 * then the stored ready callback.
 */
package cn.garmevio.push.activity;

import cn.garmevio.framework2.BaseFrameworkActivity;

class CameraPermissionTask implements Runnable {
	final PushNewActivity activity;
	final BaseFrameworkActivity.OnReadyCallback callback;

	CameraPermissionTask(PushNewActivity activity, BaseFrameworkActivity.OnReadyCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void run() {
		activity.exitApp();
		callback.onReady();
	}}
