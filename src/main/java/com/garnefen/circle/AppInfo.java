package com.garnefen.circle;

import android.content.Context;

import com.velrivex.services.appupdate.AppUpdateClient;

/**
 * The app's update state: checkAPPStatus asks the update service (in the background, not as the
 * user's request) and keeps in hasAppUpdate whether a newer version is out; the settings page shows
 * it as a red dot.
 */
public class AppInfo {
	public static boolean hasAppUpdate = false;

	public static void checkAPPStatus(Context context) {
		AppUpdateClient client = new AppUpdateClient(context);
		client.setManualOp(false);
		client.setOnCheckFinishListener(new AppUpdateClient.OnCheckUpdateListener() {
			@Override
			public void onCheckFinish(boolean isSuccessful, boolean hasUpdate) {
				if (isSuccessful) {
					hasAppUpdate = hasUpdate;
				}
			}
		});
		client.checkUpdate();
	}
}
