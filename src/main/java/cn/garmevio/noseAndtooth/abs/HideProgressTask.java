/*
 * Posted to the main thread after face detection. It calls the callback's onCancel, which clears
 * the back image.
 */
package cn.garmevio.noseAndtooth.abs;

class HideProgressTask implements Runnable
{
	final ProcessHandler handler;

	HideProgressTask(ProcessHandler processHandler)
	{
		handler = processHandler;
	}

	@Override public void run()
	{
		handler.processor.callback.onCancel();
	}
}
