/*
 * Delivers a script result on the main thread by first cancelling the bridge's pending timeout
 * task, then passing the message to the current result callback if one is set.
 */
package com.velrivex.common.webpage;

class CallbackRunnable implements Runnable
{
	final JsBridge bridge;
	final String message;

	CallbackRunnable(JsBridge bridge, String message)
	{
		this.bridge = bridge;
		this.message = message;
	}

	@Override
	public void run()
	{
		bridge.mainHandler.removeCallbacks(bridge.timeoutTask);
		if(bridge.resultCallback != null) bridge.resultCallback.onResult(message);
	}
}
