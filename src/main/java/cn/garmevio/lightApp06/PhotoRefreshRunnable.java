/*
 * Runnable that calls applyWatermark on the photo page each time it runs.
 */
package cn.garmevio.lightApp06;

class PhotoRefreshRunnable implements Runnable {

	final BeautyPhotoPage page;

	PhotoRefreshRunnable(BeautyPhotoPage p) {
		page = p;
	}

	@Override
	public void run() {
		page.applyWatermark();
	}
}
