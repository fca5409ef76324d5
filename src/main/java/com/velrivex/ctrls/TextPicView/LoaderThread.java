/*
 * Looper thread that builds the loader's handler on itself, then releases a permit signalling it
 * is ready.
 */
package com.velrivex.ctrls.TextPicView;

import android.os.Looper;

class LoaderThread extends Thread {
	final SEImageLoader loader;

	LoaderThread(SEImageLoader image) {
		this.loader = image;
	}

	@Override
	public void run() {
		Looper.prepare();
		loader.mainHandler = new LoadHandler(this);
		loader.taskAvailable.release();
		Looper.loop();
	}
};
