/*
 * Creates the target file's parent folders and runs the download with a DownloadListener2
 * attached. After download() returns, it clears the service's downloading flag and calls
 * stopAndKill.
 */
package com.velrivex.services.appupdate;

import com.velrivex.utils.imagecache.Downloader;

import java.io.File;

class DownloadWorker implements Runnable {
	final AppUpdateService service;

	DownloadWorker(AppUpdateService service) {
		super();
		this.service = service;
	}

	@Override
	public void run() {
		// For a path with no '/', no folder is created.
		int start = service.apkFile.lastIndexOf('/');
		if (start != -1) {
			String dir = service.apkFile.substring(0, start);
			File folder = new File(dir);
			folder.mkdirs();
		}

		Downloader dr = new Downloader(service.apkUrl, service.apkFile, false);
		dr.setListener(new DownloadListener2(this));
		dr.download();

		service.downloading = false;
		service.stopAndKill();
	}
}
