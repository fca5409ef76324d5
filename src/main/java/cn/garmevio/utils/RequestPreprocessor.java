/*
 * Passes every fetch and downloadFile URL through processUrl before handing it to HttpRequester.
 * processUrl returns its input unchanged, so requests reach the URL as given. Both overrides are
 * synchronized on this instance, so one request runs at a time per instance.
 */
package cn.garmevio.utils;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import cn.garmevio.tianutils.HttpRequester;

public class RequestPreprocessor extends HttpRequester {
	protected Context context;

	public RequestPreprocessor(Context context) {
		this.context = context;
	}

	@Override
	public synchronized HttpResult downloadFile(String url, HashMap<String, String> header, String filepath, int length, Handler handler) {
		url = processUrl(context, url);
		return super.downloadFile(url, header, filepath, length, handler);
	}

	@Override
	public synchronized HttpResult fetch(String url, HashMap<String, String> header) {
		url = processUrl(context, url);
		return super.fetch(url, header);
	}

	/**
	 * Static hook taking a context and a URL; the context is not used.
	 */
	public static String processUrl(Context context,String url){
		return url;
	}
}
