/*
 * Sends blocking HTTP calls through one shared OkHttpClient held by a lazily created singleton.
 * requestApi wraps a JSON param through RequestBuilder into a single "req" pair and sends it to
 * RequestBuilder.baseUrl plus a route. sendRequest derives a per-call client with 30-second
 * timeouts, and buildRequest turns the pairs into either a Base64-encoded query string or a
 * multipart form. Because call.execute blocks, these methods belong off the main thread.
 */
package com.velrivex.common.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.velrivex.utils.Base64Coder;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class HttpClient {

	/**
	 * Base client for every call; each newBuilder copy shares its connection pool and dispatcher.
	 */
	private static OkHttpClient client = null;

	private static volatile HttpClient instance = null;

	private HttpClient() {
		if (client == null) {
			client = new OkHttpClient();
		}
	}

	/**
	 * Double-checked locking; the volatile field makes the fully built instance visible to other
	 * threads.
	 */
	public static HttpClient getInstance() {
		if (instance == null) {
			synchronized (HttpClient.class) {
				if (instance == null) {
					instance = new HttpClient();
				}
			}
		}
		return instance;
	}




	public String requestApi(Context context, String cannel, JSONObject param, String method) {
		ArrayList<Pair<String, String>> list = new ArrayList<>();
		// The param JSON is turned into a string once; for GET it is Base64-encoded later in
		// appendQuery, and for POST it is sent as plain form text. RequestBuilder.init is called
		// before baseUrl is read.
		String requestStr = RequestBuilder.buildParams(context, param, false).toString();
		list.add(new Pair<>("req", requestStr));
		RequestBuilder.init();
		String url = RequestBuilder.baseUrl + cannel;
		HttpClient httpClient = HttpClient.getInstance();
		return httpClient.sendRequest(url, method, list);
	}

	/**
	 * Executes the request synchronously and returns the response body, or null on failure.
	 */
	public String sendRequest(String url, String method, ArrayList<Pair<String, String>> params) {

		if (TextUtils.isEmpty(url)) {
			return null;
		}

		String resultStr = null;
		OkHttpClient clientReust = null;

		// For https the socket factory and trust manager come from SslHelper; if building them
		// throws, clientReust stays null and the method returns null without sending.
		if (url.startsWith("https")) {
			try {
				SslHelper.SslConfig ssl = SslHelper.createSslConfig(null, null, null);
				SSLSocketFactory sslSocketFactory = ssl.socketFactory;
				clientReust = client.newBuilder()
						.connectTimeout(30000, TimeUnit.MILLISECONDS)
						.writeTimeout(30000, TimeUnit.MILLISECONDS)
						.readTimeout(30000, TimeUnit.MILLISECONDS)
						.sslSocketFactory(sslSocketFactory, ssl.trustManager).build();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}else {
			clientReust = client.newBuilder()
					.connectTimeout(30000, TimeUnit.MILLISECONDS)
					.writeTimeout(30000, TimeUnit.MILLISECONDS)
					.readTimeout(30000, TimeUnit.MILLISECONDS).build();
		}

		if (clientReust != null){

			Request request = buildRequest(url, method, params);
			Call call = clientReust.newCall(request);
			Response response = null;
			try {
				response = call.execute();
				// Any exception, including network failures, is printed and yields null; HTTP
				// error statuses still return their body text.
				resultStr = response.body().string();

			} catch (Exception e) {
				e.printStackTrace();
			}

		}else {
			resultStr = null;
		}
		return resultStr;
	}

	private String appendQuery(String url, ArrayList<Pair<String, String>> params, boolean isEncode) {
		if (params != null) {
			// Adds "?" if the URL has no query, or "&" if it has one that does not already end in
			// "&"; for example, "base?r=quanThread/incrPostLike" becomes
			// "base?r=quanThread/incrPostLike&req=...".
			if (!url.contains("?")) {
				url += "?";
			} else {
				String lastChar = url.substring(url.length() - 1);
				if (!"&".equals(lastChar)) {
					url += "&";
				}
			}
			try {
				for (int i = 0; i < params.size(); i++) {
					Pair<String, String> pair = params.get(i);
					if (i != 0) {
						url += "&";
					}
					if (isEncode) {
						// The value becomes default-charset bytes, then Base64, then a URL-encoded
						// string; an exception stops the loop and returns the URL built so far.
						url += pair.first + "=" + URLEncoder.encode(String.valueOf(Base64Coder.encode(pair.second.getBytes())), "UTF-8");
					} else {
						url += pair.first + "=" + pair.second;
					}
				}
			} catch (Exception e) {
			}
		}
		return url;
	}

	private Request buildRequest(String url, String method, ArrayList<Pair<String, String>> params) {
		Request.Builder builder = new Request.Builder();
		// A null params list forces GET even for "POST"; any other method string keeps the
		// builder's default GET but appends no query.
		if ("GET".equals(method) || params == null) {
			url = appendQuery(url, params, true);
			builder.method("GET", null);
		} else if ("POST".equals(method)) {
			MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
			for (int i = 0; i < params.size(); i++) {
				multipartBuilder.addFormDataPart(params.get(i).first, params.get(i).second);
			}
			// FORM sends the parts as multipart/form-data.
			multipartBuilder.setType(MultipartBody.FORM);
			builder.method("POST", multipartBuilder.build());
		}

		builder.url(url);

		return builder.build();
	}
}
