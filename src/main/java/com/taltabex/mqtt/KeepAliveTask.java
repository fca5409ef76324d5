/*
 * Reports a connected event to the connection's listener, if one is set, and prints any exception
 * that listener throws.
 */
package com.taltabex.mqtt;

class KeepAliveTask implements Runnable
{
	final MqttConnection connection;

	KeepAliveTask(MqttConnection connection)
	{
		this.connection = connection;
	}

	@Override
	public void run()
	{
		try
		{
			if (connection.connectionListener != null)
			{
				connection.connectionListener.onConnected();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
