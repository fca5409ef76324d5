/*
 * Timeout task that reports a null result through the bridge, as though the page had answered with
 * nothing.
 */
package com.velrivex.common.webpage;

class ShenceNoticeTask implements Runnable
{
	final JsBridge bridge;

	ShenceNoticeTask(JsBridge bridge)
	{
		this.bridge = bridge;
	}

	@Override
	public void run()
	{
		bridge.shenceMessageNotice(null);
	}
}
