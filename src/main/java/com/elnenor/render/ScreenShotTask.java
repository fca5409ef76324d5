/*
 * Takes a screenshot at the render thread's preview size through its screenshot callback and
 * stores the outcome in success. When isEnabled is set, it logs the render mode and the elapsed
 * milliseconds.
 */
package com.elnenor.render;

import android.util.Log;

class ScreenShotTask extends RenderThread.ResultRunnable {
	final RenderThread renderThread;

	ScreenShotTask(final RenderThread thread) {
		super();
		renderThread = thread;
	}
	@Override
	public void run() {
		long t = renderThread.isEnabled ? System.nanoTime() : 0;
		success = renderThread.doScreenShot(
			renderThread.previewWidth, renderThread.previewHeight,
			renderThread.screenShotCallback);
		if (renderThread.isEnabled) {
			Log.i("vvv RenderThread", "screenShot: takeType:" + renderThread.renderMode + ", " + ((System.nanoTime() - t) / 1000000));
		}
	}
}
