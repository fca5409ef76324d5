/*
 * The same step as a Runnable: it lowers the dispatcher's state counter by one and signals that a
 * frame has finished.
 */
package cn.garmevio.tianutils;

class CountdownTask implements Runnable
{
	final AnimationView.FrameDispatcher loader;

	CountdownTask(AnimationView.FrameDispatcher loader)
	{
		this.loader = loader;
	}

	@Override
	public void run()
	{
		loader.state--;
		loader.onFrameDone();
	}
}
