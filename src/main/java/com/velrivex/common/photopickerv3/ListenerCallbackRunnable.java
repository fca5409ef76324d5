/*
 * Calls the viewer's image listener with a null argument, and does nothing when no listener is
 * set.
 */
package com.velrivex.common.photopickerv3;

class ListenerCallbackRunnable implements Runnable {
	final ImageViewer viewer;
	
	ListenerCallbackRunnable(ImageViewer viewer) {
		this.viewer = viewer;
	}
	
	@Override
	public void run() {
		if (viewer.imageListener != null) {
			viewer.imageListener.onAction(null);
		}
	}
}
