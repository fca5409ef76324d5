/*
 * Relays download progress for one slot to that slot's callback and requests a redraw. Progress
 * for a slot whose generation differs from the viewer's is dropped, and completion is ignored.
 */
package com.velrivex.common.photopickerv3;

import com.velrivex.utils.imagecache.Downloader;

class ImageDownloadListener implements Downloader.DownloadListener2 {
	final ImageViewer viewer;
	final ImageViewer.ImageSlot item;
	
	ImageDownloadListener(ImageViewer viewer, ImageViewer.ImageSlot item) {
		this.viewer = viewer;
		this.item = item;
	}
	
	@Override
	public void onProgress(String url, int total, int progress) {
		if (item.generation == viewer.generation) {
			item.callback.onProgress(total, progress);
			viewer.postInvalidate();
		}
	}
	
	@Override
	public void onComplete(String url, String name) {}
}
