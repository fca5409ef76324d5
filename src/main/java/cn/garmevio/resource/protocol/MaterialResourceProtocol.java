package cn.garmevio.resource.protocol;

import android.content.Context;
import android.util.Base64;

import cn.garmevio.tianutils.HttpRequester;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The request of the materials server's resource interface: the address with a "req" parameter,
 * the base64 of {"version","os_type","ctime","is_enc","imei","param","come_from"}. The answer is
 * handed back as it came.
 */
public class MaterialResourceProtocol
{
	public static boolean IS_DEBUG = false;

	/**
	 * The body of the answer, null when the server can't be had or answers other than 200.
	 */
	public static byte[] Get(String url, String version, boolean isEnc, String mKey, JSONObject params, JSONObject comeFrom, HashMap<String, String> headers) throws Throwable
	{
		JSONObject req = new JSONObject();
		req.put("version", version);
		req.put("os_type", "android");
		req.put("ctime", System.currentTimeMillis());
		req.put("is_enc", isEnc ? 1 : 0);
		req.put("imei", mKey);
		req.put("param", params != null ? params : new JSONObject());
		if(comeFrom != null)
		{
			req.put("come_from", comeFrom);
		}
		String full = url + (url.indexOf('?') >= 0 ? "&" : "?") + "req=" + Base64.encodeToString(req.toString().getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP);
		HttpRequester.HttpResult result = new HttpRequester().fetch(full, headers);
		return result != null && result.statusCode == 200 ? result.body : null;
	}

	/**
	 * Which page's resources, of which groups, and whether the beta ones.
	 */
	public static JSONObject GetReqParams(PageType pageType, boolean isBeta, ResourceGroup[] groups) throws Throwable
	{
		ZaldeZoProtocol protocol = ZaldeZoProtocol.getInstance();
		JSONObject out = new JSONObject();
		out.put("page_type", protocol.getPageTypeValue(pageType));
		out.put("is_beta", protocol.toFlag(isBeta));
		out.put("resource_group", protocol.joinGroupTypes(groups));
		return out;
	}

	public static JSONObject GetReqComeFromParams(Context context) throws Throwable
	{
		JSONObject out = new JSONObject();
		out.put("app_name", context.getPackageName());
		out.put("project_name", ZaldeZoProtocol.getInstance().getModuleName());
		out.put("app_version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
		return out;
	}
}
