/*
 * Keeps process-wide request settings in static fields that callers fill through init or the
 * single setters and that other network code reads; for example, environment and channel choose
 * the cache directory used by HttpCache. The defaults apply until init runs.
 */
package com.velrivex.common.network;

import android.os.Build;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConfig {

	public static String appVersion = "1.7.0";

	public static String apiVersion;

	public static String deviceModel = Build.MODEL;

	public static JSONObject versionInfo;

	public static String appId = "your_app_id";
	public static String signKey = "your_sign_key";
	public static String environment = "beta";
	public static String channel;

	/**
	 * Applies the settings in a fixed order, so apiVersion and versionInfo are updated together; a
	 * null or empty sign_key leaves the current signKey untouched.
	 */
	public static void init(String app_id, String version, String env, String api_version, String sign_key) {
		setAppId(app_id);
		setAppVersion(version);
		setEnvironment(env);
		setVersion(api_version);
		if (!TextUtils.isEmpty(sign_key))
			setSignKey(sign_key);
	}

	/**
	 * Besides storing apiVersion, wraps the value as {"version": value} in versionInfo; if
	 * building the JSON throws, the previous versionInfo stays.
	 */
	public static void setVersion(String version) {
		setApiVersion(version);
		try {
			JSONObject versionStr = new JSONObject();
			versionStr.put("version", version);
			versionInfo = versionStr;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void setEnvironment(String priEnv) {
		environment = priEnv;
	}

	public static void setSignKey(String key) {
		signKey = key;
	}

	public static void setApiVersion(String currentVersion) {
		apiVersion = currentVersion;
	}

	public static void setChannel(String channelName) {
		channel = channelName;
	}

	public static void setAppVersion(String appVersionName) {
		appVersion = appVersionName;
	}

	public static void setAppId(String currentAppId) {
		appId = currentAppId;
	}
}
