/*
 * Tears down a session: closes the socket and a connected MQTT client, then clears cached auth,
 * the shared storage path and pending ids, and marks the service stopped.
 */
package com.taltabex.mqtt;

class DisconnectTask implements Runnable
{
	final ChatManager service;

	DisconnectTask(ChatManager service)
	{
		this.service = service;
	}

	@Override
	public void run()
	{
		// An exception from either close skips every later reset step, leaving stopped unchanged.
		try
		{
			if (service.socket != null)
			{
				service.socket.close();
				service.socket = null;
			}
			if ((service.mqttClient != null) && (service.mqttClient.isConnected()))
			{
				service.mqttClient.setAutoReconnect(false);
				service.mqttClient.close();
			}
			service.authJson = "";
			ChatManager.storagePath = "";
			service.pendingMsgIds.clear();
			service.mqttClient = null;
			service.stopped = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
