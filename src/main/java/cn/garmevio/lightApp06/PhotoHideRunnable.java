/*
 * Runnable that resets the photo page's saved visibility and then applies full screen with
 * View.GONE, in that order.
 */
package cn.garmevio.lightApp06;

import android.view.View;

class PhotoHideRunnable implements Runnable {

	final BeautyPhotoPage page;

	PhotoHideRunnable(BeautyPhotoPage p) {
		page = p;
	}

	@Override
	public void run() {
		page.resetLastVisibility();

		page.applyFullScreen(View.GONE);
	}
}
