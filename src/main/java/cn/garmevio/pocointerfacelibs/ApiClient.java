/*
 * Sends a request through SignedRequest with the key, secret and signature from RequestConfig,
 * then parses the body into a new instance of the requested BaseResponse subclass; the overload
 * taking files posts and the other gets. The body is decoded with the platform default charset.
 */
package cn.garmevio.pocointerfacelibs;

import cn.garmevio.request.SignedRequest;
import cn.garmevio.tianutils.HttpRequester;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ApiClient
{
	public static <T extends BaseResponse> T request(Class<T> clazz, String server, boolean useHTTPS, JSONObject params, HashMap<String, String> urlParams, List<HttpRequester.MultipartPart> fileList, RequestConfig config) throws Throwable
	{
		byte[] bytes = SignedRequest.postSigned(server, config.getApiSecret(), config.getSignature(), useHTTPS, config.getApiKey(), params, urlParams, fileList);
		if(bytes != null && bytes.length > 0)
		{
			T response = clazz.newInstance();
			// The boolean from parse is not checked, so a body that fails to parse still returns
			// an instance; only a null or empty body returns null.
			response.parse(new String(bytes));
			return response;
		}
		return null;
	}
	public static <T extends BaseResponse> T request(Class<T> clazz, String server, boolean useHTTPS, JSONObject params, HashMap<String, String> urlParams, RequestConfig config) throws Throwable
	{
		byte[] bytes = SignedRequest.getSigned(server, config.getApiSecret(), config.getSignature(), useHTTPS, config.getApiKey(), params, urlParams);
		if(bytes != null && bytes.length > 0)
		{
			T response = clazz.newInstance();
			response.parse(new String(bytes));
			return response;
		}
		return null;
	}
}
