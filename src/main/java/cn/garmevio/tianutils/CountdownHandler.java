/*
 * A Handler on the creating thread's looper. For each message that carries a non-null object, it
 * lowers the dispatcher's shared state counter by one and reports that a frame is done.
 */
package cn.garmevio.tianutils;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler
{
	final AnimationView.FrameDispatcher loader;

	CountdownHandler(AnimationView.FrameDispatcher loader)
	{
		this.loader = loader;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if(msg.obj != null)
		{
			loader.state--;
			loader.onFrameDone();
		}
	}
}
