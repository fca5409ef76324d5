package com.velrivex.common.network;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit client of the community server's API (DataManager), on RequestBuilder.apiUrl;
 * the client is made again when that address changes (RequestBuilder.init/refreshBaseUrl).
 */
public class ApiClient {

	private static ApiClient instance;

	private final OkHttpClient client = new OkHttpClient();
	private String apiUrl;
	private DataManager dataManager;

	public static synchronized ApiClient getInstance() {
		if (instance == null) {
			instance = new ApiClient();
		}
		return instance;
	}

	public synchronized DataManager getDataManager() {
		if (dataManager == null || !RequestBuilder.apiUrl.equals(apiUrl)) {
			apiUrl = RequestBuilder.apiUrl;
			Retrofit retrofit = new Retrofit.Builder()
					.baseUrl(apiUrl)
					.client(client)
					.addConverterFactory(GsonConverterFactory.create())
					// The presenters' routes answer io.reactivex.Observable, the others retrofit2.Call.
					.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
					.build();
			dataManager = retrofit.create(DataManager.class);
		}
		return dataManager;
	}

	public DataManager getApi() {
		return getDataManager();
	}
}
