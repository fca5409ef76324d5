package cn.garmevio.login;

import cn.garmevio.apiManage.utils.ServerJsonUtil;

import org.json.JSONObject;

public class LoginUtils {

	/**
	 * Posts one signed request of the app's server protocol (see ServerJsonUtil) and returns the
	 * answer's text, or null when no answer came.
	 */
	public static String getServiceJson(String url, String version, String appName, JSONObject param)
	{
		return ServerJsonUtil.post(url, version, appName, param);
	}
}
