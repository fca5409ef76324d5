/*
 * Delivers a processed bitmap, possibly null, to the callback's onResult on the main thread.
 */
package cn.garmevio.noseAndtooth.abs;

import android.graphics.Bitmap;

class ShowBitmapTask implements Runnable
{
	final Bitmap bitmap;
	final ProcessHandler handler;

	ShowBitmapTask(ProcessHandler processHandler, Bitmap o)
	{
		handler = processHandler;
		bitmap = o;
	}

	@Override public void run()
	{
		handler.processor.callback.onResult(bitmap);
	}
}
