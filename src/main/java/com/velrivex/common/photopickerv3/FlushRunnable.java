/*
 * Runnable that calls ImageTaskQueue.flush when it is executed.
 */
package com.velrivex.common.photopickerv3;

final class FlushRunnable implements Runnable {
	@Override
	public void run() {
		ImageTaskQueue.flush();
	}
}
