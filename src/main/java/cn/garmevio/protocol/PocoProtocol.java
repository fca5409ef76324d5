package cn.garmevio.protocol;

import android.util.Base64;

import cn.garmevio.tianutils.HttpRequester;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The request of the app's servers (business resources, ads, tokens): the address with a "req"
 * parameter, the base64 of {"version","app_name","os_type","ctime","is_enc","imei","param"}. The
 * answer is handed back as it came.
 */
public class PocoProtocol
{
	/**
	 * The body of the answer, null when the server can't be had or answers other than 200.
	 */
	public static byte[] Get(String url, String appVer, String appName, boolean isEnc, String mKey, JSONObject param, HashMap<String, String> headers) throws Throwable
	{
		String full = url + (url.indexOf('?') >= 0 ? "&" : "?") + "req=" + encodeReq(appVer, appName, isEnc, mKey, param);
		HttpRequester.HttpResult result = new HttpRequester().fetch(full, headers);
		return result != null && result.statusCode == 200 ? result.body : null;
	}

	/**
	 * The same request sent as the form field "req" of a POST (files, if any, as multipart parts).
	 * The body of the answer, null when the server can't be had or answers other than 200.
	 */
	public static byte[] Post(String url, String appVer, String appName, boolean isEnc, String mKey, JSONObject param, HashMap<String, String> headers, List<HttpRequester.MultipartPart> parts)
	{
		try
		{
			HashMap<String, String> form = new HashMap<>();
			form.put("req", encodeReq(appVer, appName, isEnc, mKey, param));
			HttpRequester.HttpResult result = new HttpRequester().postMultipart(url, headers, form, parts, false);
			return result != null && result.statusCode == 200 ? result.body : null;
		}
		catch(Throwable e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static String encodeReq(String appVer, String appName, boolean isEnc, String mKey, JSONObject param) throws Throwable
	{
		JSONObject req = new JSONObject();
		req.put("version", appVer);
		req.put("app_name", appName);
		req.put("os_type", "android");
		req.put("ctime", System.currentTimeMillis());
		req.put("is_enc", isEnc ? 1 : 0);
		req.put("imei", mKey);
		req.put("param", param != null ? param : new JSONObject());
		return Base64.encodeToString(req.toString().getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP);
	}
}
