/*
 * Receives each HTTP logging line and discards it, so nothing is printed.
 */
package com.velrivex.common.network;

import okhttp3.logging.HttpLoggingInterceptor;

final class HttpLogSink implements HttpLoggingInterceptor.Logger {

	HttpLogSink() {
	}

	@Override
	public void log(String message) {
	}
}
