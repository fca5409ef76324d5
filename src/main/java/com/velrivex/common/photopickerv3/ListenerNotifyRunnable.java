/*
 * Calls the image listener of the holder's viewer with a null String and the flag captured at
 * construction. It does nothing when that viewer has no listener.
 */
package com.velrivex.common.photopickerv3;

class ListenerNotifyRunnable implements Runnable {
	final ImageViewer.Notifier holder;
	final boolean flag;
	
	ListenerNotifyRunnable(ImageViewer.Notifier holder, boolean flag) {
		this.holder = holder;
		this.flag = flag;
	}
	
	@Override
	public void run() {
		if (this.holder.viewer.imageListener != null) {
			this.holder.viewer.imageListener.onAction((String)null, flag);
		}
	}
}
