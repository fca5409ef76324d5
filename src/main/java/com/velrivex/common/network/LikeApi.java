/*
 * Provides four like and unlike calls for posts and threads. Each sends param as a GET to a
 * quanThread route through HttpClient.requestApi and parses the JSON reply with Gson into
 * BaseModel<String>. Each call blocks the calling thread.
 */
package com.velrivex.common.network;

import android.content.Context;

import com.velrivex.common.bean.BaseModel;
import com.google.gson.Gson;

import org.json.JSONObject;

public class LikeApi {

	public static BaseModel<String> decrPostLike(Context context, JSONObject param) {
		HttpClient httpClient = HttpClient.getInstance();
		String resultStr = httpClient.requestApi(context, "?r=quanThread/decrPostLike", param, "GET");
		Gson gson = new Gson();
		// When the request fails, resultStr is null and Gson returns null, so callers get null
		// rather than an exception.
		BaseModel<String> result = gson.fromJson(resultStr, new DecrPostLikeType().getType());
		return result;
	}

	public static BaseModel<String> incrPostLike(Context context, JSONObject param) {
		HttpClient httpClient = HttpClient.getInstance();
		String resultStr = httpClient.requestApi(context, "?r=quanThread/incrPostLike", param, "GET");
		Gson gson = new Gson();
		BaseModel<String> result = gson.fromJson(resultStr, new IncrPostLikeType().getType());
		return result;
	}


	public static BaseModel<String> decrThreadLike(Context context, JSONObject param) {
		HttpClient httpClient = HttpClient.getInstance();
		String resultStr = httpClient.requestApi(context, "?r=quanThread/decrThreadLike", param, "GET");
		Gson gson = new Gson();
		BaseModel<String> result = gson.fromJson(resultStr, new DecrThreadLikeType().getType());
		return result;
	}

	public static BaseModel<String> incrThreadLike(Context context, JSONObject param) {
		HttpClient httpClient = HttpClient.getInstance();
		String resultStr = httpClient.requestApi(context, "?r=quanThread/incrThreadLike", param, "GET");
		Gson gson = new Gson();
		BaseModel<String> result = gson.fromJson(resultStr, new IncrThreadLikeType().getType());
		return result;
	}
}
