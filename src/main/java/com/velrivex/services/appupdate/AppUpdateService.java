/*
 * Runs an update-package download in the background using the URL, target path and silent flag
 * from a start intent's extras. The values reach DownloadWorker through fields shared with the
 * worker thread.
 */
package com.velrivex.services.appupdate;

import android.content.Intent;
import android.os.Bundle;

import com.velrivex.framework.service.BaseService;

public class AppUpdateService extends BaseService {
	String apkUrl = null;
	String apkFile = null;
	boolean silent = false;

	volatile boolean downloading = false;

	int progress = 0;
	
	private Runnable worker = new DownloadWorker(this);

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onClientConnected() {
	}

	@Override
	public Bundle handleRequest(String cmd, Bundle param) {
		return null;
	}

	@Override
	public void handleCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			Bundle param = intent.getExtras();
			if (param != null) {
				String url = param.getString("apkUrl");
				String file = param.getString("apkFile");
				boolean quiet = param.getBoolean("silent");

				// Requests missing either string are dropped, as are requests that arrive while
				// downloading is still true. The fields are set before the thread starts so the
				// worker sees them.
				if (url != null && file != null && !downloading) {
					apkUrl = url;
					apkFile = file;
					silent = quiet;
					downloading = true;

					new Thread(worker).start();
				}
			}
		}
	}
}
