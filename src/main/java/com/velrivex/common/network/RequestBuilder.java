/*
 * Turns a caller's JSON parameters into the signed envelope the API expects and serializes it in
 * one of three forms: an encoded string for the req query of DataManager's GETs, a one-part map
 * for its multipart POSTs, or a full URL with req appended. buildEnvelope is the core, and every
 * builder here ends in it. The static baseUrl and apiUrl are shared mutable state, set at class
 * load and reset by init or refreshBaseUrl from AppConfig.environment. buildUrl therefore uses
 * whichever apiUrl was set last.
 */
package com.velrivex.common.network;

import android.content.Context;
import android.util.Pair;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import com.velrivex.utils.Base64Coder;
import com.garnefen.circle.UserPrefs;

public class RequestBuilder {

	public static String baseUrl = "http://test.circle.example/circle/api/";
	/**
	 * Computed once at class load from the initial baseUrl. Assigning baseUrl later leaves apiUrl
	 * unchanged until refreshBaseUrl runs.
	 */
	public static String apiUrl = baseUrl + "index" + AppConfig.environment + ".php/";
	public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
	public static final String version = AppConfig.appVersion;
	private static final char[] hexDigits = new char[] { '0', '1', '2', '3', '4',	'5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * Only "beta", "prod" and "devl" select a host. Any other environment keeps the current
	 * baseUrl, but apiUrl is still rebuilt; with "prod", for example, it becomes the HTTPS baseUrl
	 * followed by "prod/public/index.php/".
	 */
	public static void refreshBaseUrl() {
		if ("beta".equals(AppConfig.environment)) {
			baseUrl = "http://test.circle.example/circle/api/";
		} else if ("prod".equals(AppConfig.environment)) {
			baseUrl = "https://api.circle.example/circle/api/";
		} else if ("devl".equals(AppConfig.environment)) {
			baseUrl = "http://test.circle.example/circle/api/";
		}

		apiUrl = baseUrl + AppConfig.environment + "/public/index.php/";
	}

	public static String encodeParams(Context context, JSONObject params) {
		return encodeEnvelope(context, params, false);
	}

	public static Map<String, RequestBody> buildMultipartBody(Context context, JSONObject params) {
		return buildMultipartBodyWithFlag(context, params, false);
	}

	/**
	 * Mutates params in place. All additions happen before signing, so they are part of the text
	 * that sign_code is derived from.
	 */
	public static JSONObject buildEnvelope(Context context, JSONObject params, boolean enableCache) {
		// 如果是登录用户，params自动填充uid和token
		if (context != null && UserPrefs.isLoggedIn(context)) {
			// A null context skips this block, so the request carries no user_id or access_token
			// unless the caller already set them. Keys already present are never overwritten.
			try {
				if (!params.has("user_id")) {
					params.put("user_id", UserPrefs.getUserId(context));
				}
				if (!params.has("access_token")) {
					params.put("access_token", UserPrefs.getToken(context));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// 启用缓存标记
		if (enableCache) {
			try {
				// The flag sits inside param, so sign_code covers it as well.
				params.put("GET_CACHE_TAG_KEY", true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		JSONObject object = new JSONObject();
		String signCode = null;
		String input = "SIGN_SALT_" + params.toString() + "_app";
		signCode = md5(input);
		// Keeps characters 5 through 23 of the 32-character MD5 hex, so sign_code is 19 characters
		// long.
		signCode = signCode.substring(5, signCode.length() - 8);

		try {
			object.put("version", AppConfig.appVersion); //接口版本号
			object.put("os_type", "android"); //客户端类型ios/android
			object.put("device", AppConfig.deviceModel); // 手机型号标识
			// ctime differs on every call, so two envelopes from the same params differ even
			// though their sign_code is the same.
			object.put("ctime", System.currentTimeMillis());
			object.put("app_name", AppConfig.appId);
			object.put("is_enc", 0); // 是否加密标识，0－明文
			object.put("sign_code", signCode); //加密参数组合后生成md5
			object.put("imei", AppConfig.signKey);
			object.put("come_from", AppConfig.versionInfo);
			object.put("param", params); //各个接口的业务参数
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	public static Map<String, RequestBody> buildMultipartBodyWithFlag(Context context, JSONObject params, boolean enableCache) {
		JSONObject object = buildEnvelope(context, params, enableCache);
		// The whole envelope is sent as one JSON-typed part, not as separate form fields.
		RequestBody jsonReq = RequestBody.create(jsonMediaType, object.toString());
		Map<String, RequestBody> map = new HashMap<>();
		map.put("req", jsonReq);
		return map;
	}

	public static String encodeEnvelope(Context context, JSONObject params, boolean enableCache) {
		JSONObject object = buildEnvelope(context, params, enableCache);
		// The resulting string is what the @Query("req") methods of DataManager take.
		return Base64Coder.encode(object.toString().getBytes());
	}

	/**
	 * Sets baseUrl and apiUrl from AppConfig.environment (see refreshBaseUrl).
	 */
	public static void init() {
		refreshBaseUrl();
	}

	/**
	 * Returns the envelope itself, not encoded.
	 */
	public static JSONObject buildParams(Context context, JSONObject params, boolean enableCache) {
		return buildEnvelope(context, params, enableCache);
	}

	/**
	 * build, buildRequest, buildBody and buildArticleRequest all return the same encoded string as
	 * encodeParams, with the cache flag off.
	 */
	public static String build(Context context, JSONObject params) {
		return encodeParams(context, params);
	}

	public static String buildRequest(Context context, JSONObject params) {
		return encodeParams(context, params);
	}

	public static String buildBody(Context context, JSONObject params) {
		return encodeParams(context, params);
	}

	public static String buildArticleRequest(Context context, JSONObject params) {
		return encodeParams(context, params);
	}

	/**
	 * These three overloads delegate to buildComplainParams and return a full URL, not a req
	 * value.
	 */
	public static String build(Context context, String complainType, String complainId, String postUid) {
		return buildComplainParams(context, complainType, complainId, postUid);
	}

	public static String buildRequest(Context context, String complainType, String complainId, String postUid) {
		return buildComplainParams(context, complainType, complainId, postUid);
	}

	public static String buildComplainRequest(Context context, String complainType, String complainId, String postUid) {
		return buildComplainParams(context, complainType, complainId, postUid);
	}

	/**
	 * The file name that HttpCache keeps a route's answer under: the MD5 hex of the route, as a
	 * route holds '/'.
	 */
	public static String cacheKey(String route) {
		return md5(route);
	}

	/**
	 * Returns an empty string when the digest cannot be computed.
	 */
	public static String md5(String string) {
		String result = "";
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(string.getBytes());
			result = toHex(messageDigest.digest());
		} catch (Exception ex) {
		}
		return result;
	}

	public static String toHex(byte[] bytes) {
		StringBuilder r = new StringBuilder(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			// The mask before the unsigned shift keeps negative bytes from producing a negative
			// index. For byte 0xAB (-85), 0xA0 >>> 4 = 10 gives 'a' and 0x0B gives 'b', so the
			// output is "ab".
			r.append(hexDigits[(bytes[i] & 0xF0) >>> 4]);
			r.append(hexDigits[bytes[i] & 0xF]);
		}
		return r.toString();
	}

	/**
	 * Sets user_id and access_token on a fresh object. buildEnvelope then finds them present and
	 * keeps them.
	 */
	public static String buildComplainParams(Context context, String complainType, String complainId, String postUid) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmp_type", complainType);
			params.put("cmp_content_id", complainId);
			params.put("cmp_sub_id", postUid);
			if (UserPrefs.isLoggedIn(context)) {
				params.put("user_id", UserPrefs.getUserId(context));
				params.put("access_token", UserPrefs.getToken(context));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return complainUrl(context, params);
	}

	public static String complainUrl(Context context, JSONObject jsonObject) {
		return buildUrl(context,"?r=WebView/Complain", jsonObject);
	}

	/**
	 * Example: "?r=WebView/Complain" becomes apiUrl + "?r=WebView/Complain&req=<Base64>". The
	 * value is URL-encoded before it is appended.
	 */
	public static String buildUrl(Context context, String path, JSONObject params) {
		// The params are signed and encoded exactly as for a GET req value.
		String req = encodeParams(context, params);
		ArrayList<Pair<String, String>> paramArray = new ArrayList<>();
		paramArray.add(new Pair<>("req", req));

		String url = apiUrl + path;
		// "?r=WebView/Complain" already contains '?' and does not end in '&', so '&' is added
		// before req.
		if (!url.contains("?")) {
			url += "?";
		} else if (!url.endsWith("&")) {
			url += "&";
		}

		try {
			for (int i = 0; i < paramArray.size(); i++) {
				Pair<String, String> pair = paramArray.get(i);
				// With a single pair, this separator is never added; it only matters if more pairs
				// are put in paramArray.
				if (i != 0) {
					url += "&";
				}
				// URL-encoding keeps characters such as '+', '=' or '&' inside req from being read
				// as query syntax.
				url += pair.first + "=" + URLEncoder.encode(pair.second, "UTF-8");
			}
		} catch (Exception e) {
		}

		return url;
	}
}
