package com.velrivex.common.photopickerv3;

import java.util.ArrayList;

/**
 * Puts the pictures into the grid's rows off the main thread (MImagePage.loadImages), then shows
 * them on the main thread.
 */
class LoadImagesRunnable implements Runnable {

	final MImagePage page;
	final ArrayList<FaceCompositor.PhotoItem> items;
	final int type;

	LoadImagesRunnable(MImagePage page, ArrayList<FaceCompositor.PhotoItem> items, int type) {
		this.page = page;
		this.items = items;
		this.type = type;
	}

	@Override
	public void run() {
		final ArrayList<MImagePage.ImageGroup> groups = page.groupImages(items, type);
		page.handler.post(new Runnable() {
			@Override
			public void run() {
				if (page.destroyed || groups == null) {
					return;
				}
				page.imageGroups = groups;
				page.adapter.notifyDataSetChanged();
				page.getImageSize();
			}
		});
	}
}
