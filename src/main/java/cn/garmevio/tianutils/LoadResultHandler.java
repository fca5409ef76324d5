/*
 * Runs on the given looper and relays each message that carries a non-null object to the
 * dispatcher's delay handler. When the object is a FrameHolder with a frame, the frame's bitmap is
 * decoded here before the message is relayed.
 */
package cn.garmevio.tianutils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LoadResultHandler extends Handler
{
	final AnimationView.FrameDispatcher loader;

	LoadResultHandler(AnimationView.FrameDispatcher loader, Looper looper)
	{
		super(looper);
		this.loader = loader;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if(msg.obj != null)
		{
			// A fresh message is needed because the looper recycles the handled message once
			// handleMessage returns.
			Message m = loader.delayHandler.obtainMessage();
			m.obj = msg.obj;
			
			if(msg.obj instanceof AnimationView.FrameHolder)
			{
				AnimationView.FrameHolder holder = (AnimationView.FrameHolder)msg.obj;
				if(holder.frame != null)
				{
					holder.bitmap = AnimationView.loadBitmap(loader.c, holder.frame.image, loader.loop);
				}
			}

			loader.delayHandler.sendMessage(m);
		}
	}
}
