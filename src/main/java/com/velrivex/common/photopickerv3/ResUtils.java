package com.velrivex.common.photopickerv3;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

/**
 * The picture grid's preloader (MImagePage.loadRunnable): on its own thread, while the page asks
 * for it (needsUpdate), it has Glide fetch the thumbnails of the next screen below the last row
 * shown, so that they show at once when the grid scrolls there.
 */
class ResUtils implements Runnable {

	final MImagePage page;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	ResUtils(MImagePage page) {
		this.page = page;
	}

	@Override
	public void run() {
		while (page.needsUpdate && !page.destroyed) {
			page.needsUpdate = false;
			ArrayList<MImagePage.ImageGroup> groups = page.imageGroups;
			int from = Math.max(page.lastVisiblePosition + 1, 0);
			int count = 0;
			for (int g = from; g < groups.size() && count < page.visibleItemCount && !page.destroyed; g++) {
				for (MImagePage.ImageEntry entry : groups.get(g).images) {
					if (!entry.photo.video) {
						final String path = entry.photo.path;
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								if (page.destroyed) {
									return;
								}
								Glide.with(page.getContext()).load(path).asBitmap().centerCrop()
										.diskCacheStrategy(DiskCacheStrategy.ALL).preload();
							}
						});
					}
					count++;
				}
			}
		}
		page.threadStarted = false;
	}
}
