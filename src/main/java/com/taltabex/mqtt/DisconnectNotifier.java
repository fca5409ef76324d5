/*
 * Posted at the start of ConnectRetryTask; it fires onDisconnected on the main thread when a
 * listener is set.
 */
package com.taltabex.mqtt;

class DisconnectNotifier implements Runnable {
	final ConnectRetryTask task;
	
	DisconnectNotifier(ConnectRetryTask task) {
		this.task = task;
	}

	public void run() {
		if (task.connection.connectionListener != null) {
			task.connection.connectionListener.onDisconnected();
		}
	}
}
