/*
 * Background reconnect job that connectAsync starts on a new thread. It posts a disconnect notice
 * and takes a fresh password from the token provider. It retries the connection only when that
 * password is non-empty. It then posts a state notice and clears connectInProgress so that a later
 * connectAsync can start again.
 */
package com.taltabex.mqtt;

import android.text.TextUtils;

class ConnectRetryTask implements Runnable {
	final MqttConnection connection;
	final int maxRetries;
	
	ConnectRetryTask(MqttConnection connection, int maxRetries) {
		this.connection = connection;
		this.maxRetries = maxRetries;
	}

	public void run() {
		
		connection.handler.post(new DisconnectNotifier(this));

			// 获得一个新的密码，作为重新登录的凭证
			connection.password = "";
			if (connection.tokenProvider != null) {
				connection.password = connection.tokenProvider.getToken();
			}

			// 尝试重新连接
			if (!TextUtils.isEmpty(connection.password)) {
				connection.connectWithRetries(maxRetries);
			}

			connection.handler.post(new ConnectStateNotifier(this));
			connection.connectInProgress = false;
	}
}
