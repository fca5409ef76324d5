/*
 * Runnable that issues one GET request for a single entry of a URL list so the server is contacted
 * ahead of real use, and ignores the response body.
 */
package com.velrivex.utils;

import android.content.Context;


import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

final class UrlPreloadTask implements Runnable
{
	final Context       context;
	final ArrayList     urls;
	final int           index;

	UrlPreloadTask(Context context,ArrayList urls,int index)
	{
		this.context = context;
		this.urls = urls;
		this.index = index;
	}

	@Override
	public void run()
	{
		HttpURLConnection connection = null;
		try {
			// The entry at index is cast to String and decoded through pocoDecodeUrl; a non-String
			// entry or an index out of range ends up in the catch block.
			String resolvedUrl = my.zaldeZo.Utils.pocoDecodeUrl(context, (String) urls.get(index));
			URL url = new URL(resolvedUrl);
			// 打开连接
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			connection.setConnectTimeout(30000);
			// Reading the response code forces the request to be sent.
			connection.getResponseCode();
		} catch (Exception e) {
			// All failures are only printed, so a failed request is otherwise silent.
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect(); // 将Http连接关闭掉
			}
		}
	}
}
