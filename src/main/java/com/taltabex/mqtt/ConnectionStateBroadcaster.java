/*
 * Relays each connection event to every handler in the service's messageHandlers list, in list
 * order, passing the flag through unchanged. The index loops re-read the list size on every pass,
 * so a handler appended during dispatch is reached in the same pass.
 */
package com.taltabex.mqtt;

class ConnectionStateBroadcaster implements MqttConnection.ConnectionListener
{
	final ChatManager service;

	ConnectionStateBroadcaster(ChatManager service)
	{
		this.service = service;
	}

	@Override
	public void onConnectResult(boolean result)
	{
	    if (service.messageHandlers.size() > 0)
	    {
			// Handlers run one after another on the caller's thread; an exception from one skips
			// the rest and propagates to the caller.
			for (int i = 0; i < service.messageHandlers.size(); i++)
			{
				service.messageHandlers.get(i).onConnectResult(result);
			}
		}
	}

	@Override
	public void onDisconnected()
	{
	    if (service.messageHandlers.size() > 0)
	    {
			for (int i = 0; i < service.messageHandlers.size(); i++)
			{
				service.messageHandlers.get(i).onDisconnected();
			}
		}
	}

	@Override
	public void onConnectionChanged(boolean connected)
	{
	    if (service.messageHandlers.size() > 0)
	    {
			for (int i = 0; i < service.messageHandlers.size(); i++)
			{
				service.messageHandlers.get(i).onConnectionChanged(connected);
			}
		}
	}

	@Override
	public void onConnected()
	{
	    if (service.messageHandlers.size() > 0)
	    {
			for (int i = 0; i < service.messageHandlers.size(); i++)
			{
				service.messageHandlers.get(i).onConnected();
			}
		}
	}

	@Override
	public void onConnectStatus(boolean result)
	{
	    if (service.messageHandlers.size() > 0)
	    {
			for (int i = 0; i < service.messageHandlers.size(); i++)
			{
				service.messageHandlers.get(i).onConnectStatus(result);
			}
		}
	}
}
