package cn.garmevio.resource.protocol;

import android.content.Context;

import cn.garmevio.flags.AppConfig;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The materials protocol as the newer managers ask it: the root address, set at the start from
 * the app's settings, and the request (MaterialResourceProtocol) with its parameters.
 */
public class ProtocolConfig
{
	public static String serverUrl;

	/**
	 * Whether the beta resources are asked for; the managers send it with their page type.
	 */
	public static boolean biz = false;
	public static boolean PARAM_KEY = biz;

	/**
	 * The root that was set, else the one of the settings; null when there is none.
	 */
	public static String getServerUrl(Context context)
	{
		String url = serverUrl;
		if(url == null && context != null)
		{
			url = AppConfig.getProtocolValue(context);
		}
		return url;
	}

	/**
	 * With the setting garmevio.materials.server (DownloadMgr.MATERIAL_SERVER_SETTING) the request
	 * goes to that server, at the same path; the addresses in the code stay as written.
	 */
	public static byte[] request(String url, String version, boolean isEnc, String mKey, JSONObject params, JSONObject comeFrom, HashMap<String, String> headers) throws Throwable
	{
		String server = System.getProperty("garmevio.materials.server");
		if(server != null && url != null)
		{
			int host = url.indexOf("://");
			int path = host >= 0 ? url.indexOf('/', host + 3) : -1;
			url = server + (path >= 0 ? url.substring(path) : "/");
		}
		return MaterialResourceProtocol.Get(url, version, isEnc, mKey, params, comeFrom, headers);
	}

	public static JSONObject buildParams(PageType pageType, boolean isBeta, ResourceGroup... groups) throws Throwable
	{
		return MaterialResourceProtocol.GetReqParams(pageType, isBeta, groups);
	}

	/**
	 * Where the request comes from (app, module, version).
	 */
	public static JSONObject getClientInfo(Context context) throws Throwable
	{
		return MaterialResourceProtocol.GetReqComeFromParams(context);
	}

	public static JSONObject getSignature(Context context) throws Throwable
	{
		return getClientInfo(context);
	}
}
