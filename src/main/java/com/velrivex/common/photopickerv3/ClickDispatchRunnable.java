/*
 * Forwards a click to the viewer's click listener, passing the viewer itself, and does nothing
 * when no listener is set.
 */
package com.velrivex.common.photopickerv3;

class ClickDispatchRunnable implements Runnable {
	final ImageViewer viewer;
	
	ClickDispatchRunnable(ImageViewer viewer) {
		this.viewer = viewer;
	}
	
	@Override
	public void run() {
		if (viewer.clickListener != null) {
			viewer.clickListener.onClick(viewer);
		}
	}
}
