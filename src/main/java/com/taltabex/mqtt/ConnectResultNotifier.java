/*
 * Runnable that connect() posts to the main-thread handler to report the connect outcome to the
 * connection listener, if one is set; any exception the listener throws is printed.
 */
package com.taltabex.mqtt;

class ConnectResultNotifier implements Runnable {
	final MqttConnection connection;

	final boolean connected;

	ConnectResultNotifier(MqttConnection connection, boolean connected) {
		this.connection = connection;
		this.connected = connected;
	}

	public void run() {
		try {
			if (connection.connectionListener != null) {
                //连接结果
				connection.connectionListener.onConnectResult(connected);
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}
}
