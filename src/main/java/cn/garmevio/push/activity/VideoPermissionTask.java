/*
 * Runnable handed to the video-capture permission request; run calls the activity's exitApp first,
 * then the stored ready callback.
 */
package cn.garmevio.push.activity;

import cn.garmevio.framework2.BaseFrameworkActivity;

class VideoPermissionTask implements Runnable {
	final PushNewActivity activity;
	final BaseFrameworkActivity.OnReadyCallback callback;

	VideoPermissionTask(PushNewActivity activity, BaseFrameworkActivity.OnReadyCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void run() {
		activity.exitApp();
		callback.onReady();
	}}
