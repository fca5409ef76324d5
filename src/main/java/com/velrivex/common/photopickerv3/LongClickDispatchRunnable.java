/*
 * Delivers a long click to the viewer's listener only if a listener is set, long clicks are
 * enabled and the viewer is not moving. These conditions are read when run executes, not when the
 * runnable is created.
 */
package com.velrivex.common.photopickerv3;

class LongClickDispatchRunnable implements Runnable {
	final ImageViewer viewer;
	
	LongClickDispatchRunnable(ImageViewer viewer) {
		this.viewer = viewer;
	}
	
	@Override
	public void run() {
		if (viewer.longClickListener != null 
				&& viewer.longClickEnabled
				&& !viewer.moving) {
			viewer.longClickListener.onLongClick(viewer);
		}
	}
}
