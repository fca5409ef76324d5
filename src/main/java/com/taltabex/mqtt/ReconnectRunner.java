/*
 * Calls connect on the service of the given network receiver.
 */
package com.taltabex.mqtt;

class ReconnectRunner implements Runnable
{
	final ChatManager.NetworkReceiver holder;

	ReconnectRunner(ChatManager.NetworkReceiver holder)
	{
		this.holder = holder;
	}

	@Override
	public void run()
	{
		holder.service.connect();
	}
}
