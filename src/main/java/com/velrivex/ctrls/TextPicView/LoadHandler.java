/*
 * Loader-thread handler: each message sends the next queued task to the executor, then blocks
 * until a permit is free.
 */
package com.velrivex.ctrls.TextPicView;

import android.os.Handler;
import android.os.Message;

class LoadHandler extends Handler {
	final LoaderThread thread;

	LoadHandler(LoaderThread thread) {
		this.thread = thread;
	}

	@Override
	public void handleMessage(Message msg) {
		thread.loader.executor.execute(thread.loader.takeTask());
		try {
			thread.loader.threadPermits.acquire();
		} catch (InterruptedException e) {}
	}
};
