/*
 * Forwards each connection event to every handler in messageHandlers, in list order. After a
 * successful connect status it also asks the service to resubscribe its groups.
 */
package com.taltabex.mqtt;

class ConnectionStateBroadcasterWithReset implements MqttConnection.ConnectionListener
{
	final ChatManager service;

	ConnectionStateBroadcasterWithReset(ChatManager service)
	{
		this.service = service;
	}

	@Override
	public void onConnectResult(boolean result)
	{
	    if (service.messageHandlers.size() > 0)
	    {
			// Re-reading size on each pass means handlers appended mid-dispatch are also notified.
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
		// Resubscription runs only after all handlers have seen the true status; a false status,
		// or an exception thrown by a handler, skips it.
		if (result)
		{
			service.resubscribeGroups();
		}
	}
}
