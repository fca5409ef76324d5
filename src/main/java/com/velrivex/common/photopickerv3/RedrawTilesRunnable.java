/*
 * Calls showSlot, with each slot's index and size, for every slot other than the current one that
 * already has a bitmap. The slots lock is held for all of these calls.
 */
package com.velrivex.common.photopickerv3;

class RedrawTilesRunnable implements Runnable {
	final ImageViewer viewer;
	
	RedrawTilesRunnable(ImageViewer viewer) {
		this.viewer = viewer;
	}

	@Override
	public void run() {
		synchronized (viewer.slots) {
			for (int i = 0; i < viewer.slots.size(); i++) {
				ImageViewer.ImageSlot slot = viewer.slots.get(i);
				if (slot != viewer.current && slot.bitmap != null) {
					viewer.showSlot(slot.index, slot.width, slot.height);
				}
			}
		}
	}
}
