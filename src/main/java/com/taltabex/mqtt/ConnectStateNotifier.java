/*
 * Main-thread callback posted after a reconnect attempt. Unless the connection was closed in the
 * meantime, it reports the current connected state, and when the connection is down it also fires
 * onConnectionChanged(false).
 */
package com.taltabex.mqtt;

class ConnectStateNotifier implements Runnable {
	final ConnectRetryTask task;
	
	ConnectStateNotifier(ConnectRetryTask task) {
		this.task = task;
	}

	public void run() {
		if (task.connection.connectionListener != null
				&& !task.connection.closed) {
			boolean connected = task.connection.isConnected();
            //更新连接状态
			task.connection.connectionListener.onConnectStatus(connected);
			if (!connected) {
                //回调更新状态
				task.connection.connectionListener.onConnectionChanged(false);
			}
		}
	}
}
