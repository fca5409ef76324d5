/*
 * Turns downloader callbacks into whole-percent progress and a finish result. Progress reaches the
 * client and the notification only when the service is not silent, while the finish result always
 * goes to the client.
 */
package com.velrivex.services.appupdate;

import android.os.Bundle;

import com.velrivex.utils.imagecache.Downloader;

class DownloadListener2 implements Downloader.DownloadListener2 {
	final DownloadWorker owner;

	DownloadListener2(DownloadWorker owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onProgress(String url, int received, int totalSize) {
		if (totalSize <= 0) {
			return;
		}
		// Widening to long before multiplying avoids int overflow. For example, 30,000,000 bytes
		// received of 60,000,000 gives 3,000,000,000 / 60,000,000 = 50, where the int product
		// would wrap.
		int progress = (int) ((long) received * 100 / totalSize);
		// Only changes of a whole percent are forwarded, so many small chunks within one percent
		// produce a single update.
		if (progress != owner.service.progress) {
			owner.service.progress = progress;

			if (!owner.service.silent) {
				Bundle progressParam = new Bundle();
				progressParam.putInt("progress", progress);
				owner.service.sendToClient("setProgress", progressParam);

				NotificationHelper.showProgress(owner.service, progress);
			}
		}
	}

	@Override
	public void onComplete(String url, String file) {

		if (!owner.service.silent) {
			if (file != null) {
				NotificationHelper.showInstallNotification(owner.service, file);
			} else {
				NotificationHelper.showFailedNotification(owner.service, "更新下载失败!");
			}
		}

		// A null file means failure. In that case the client gets onFinishDownload with success
		// false, even when silent.
		Bundle successParam = new Bundle();
		if (file != null) {
			successParam.putBoolean("success", true);
			successParam.putString("apkFile", file);

			owner.service.sendToClient("onFinishDownload", successParam);
		} else {
			successParam.putBoolean("success", false);
			successParam.putString("apkFile", file);

			owner.service.sendToClient("onFinishDownload", successParam);
		}
	}
}
