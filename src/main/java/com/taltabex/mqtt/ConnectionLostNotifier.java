/*
 * Posted by connectionLost when no auto-reconnect is scheduled; it reports
 * onConnectionChanged(false) to the listener if one is still set when it runs.
 */
package com.taltabex.mqtt;

class ConnectionLostNotifier implements Runnable {
	final MqttConnection connection;

	ConnectionLostNotifier(MqttConnection connection) {
		this.connection = connection;
	}

	public void run() {
		if (connection.connectionListener != null) {
			connection.connectionListener.onConnectionChanged(false);
		}
	}
}
