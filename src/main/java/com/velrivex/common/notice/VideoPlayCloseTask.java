package com.velrivex.common.notice;

import com.velrivex.framework.EventBus2;
import com.velrivex.framework.EventId;

class VideoPlayCloseTask implements Runnable
{
	final ImEventListener listenerHolder;
	/**
	 * Create a VideoPlayCloseTask object.
	 *
	 * @param listenerHolder
	 */
	VideoPlayCloseTask(ImEventListener listenerHolder)
	{
		this.listenerHolder = listenerHolder;
	}

	@Override
	public void run()
	{
		// Does nothing once the owner can no longer connect. Otherwise it marks the owner started
		// before posting CLOSE_VIDEOPLAY.
		if (listenerHolder.connectTask.profileOwner.canConnect())
		{
			listenerHolder.connectTask.profileOwner.onStarted();
			EventBus2.post2(EventId.CLOSE_VIDEOPLAY);
		}
	}
}
