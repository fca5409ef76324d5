package cn.garmevio.camera3;

/**
 * The encoder's merge of the segments into the clip, told on the page's thread: the wait shows
 * while it runs (delayed) and goes when it has ended.
 */
class DelayedSetterTask implements Runnable
{
	final CameraPageV4RecorderListener listener;
	final boolean delayed;

	DelayedSetterTask(CameraPageV4RecorderListener listener, boolean delayed)
	{
		this.listener = listener;
		this.delayed = delayed;
	}

	@Override
	public void run()
	{
		listener.page.showWaitDialog(delayed);
	}
}
