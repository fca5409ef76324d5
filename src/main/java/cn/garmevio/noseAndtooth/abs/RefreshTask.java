/*
 * MakeUpEventHandler posts this with a delay. It calls the controller's onPause, which queues
 * processing of the image.
 */
package cn.garmevio.noseAndtooth.abs;

class RefreshTask implements Runnable
{
	final MakeUpEventHandler listener;

	RefreshTask(MakeUpEventHandler makeUpEventHandler)
	{
		listener = makeUpEventHandler;
	}

	@Override public void run()
	{
		listener.page.controller.onPause();
	}
}
