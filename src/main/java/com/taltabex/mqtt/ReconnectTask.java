/*
 * Delayed main-thread job from connectionLost: it detaches the callback and, if the client is
 * still down, starts an asynchronous reconnect allowing two attempts.
 */
package com.taltabex.mqtt;

class ReconnectTask implements Runnable {
	final MqttConnection connection;

	ReconnectTask(MqttConnection connection) {
		this.connection = connection;
	}

	public void run() {
		connection.client.setCallback(null);
		if (!connection.client.isConnected()) {
			//异步重连
			connection.connectAsync(2);
		}
	}
}
