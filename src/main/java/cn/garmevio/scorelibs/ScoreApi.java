/*
 * Calls the credit service through ApiClient to submit an action, to query the credit list, and to
 * build a signed web URL. Each method builds a JSON body from the user id and access token and
 * takes its URLs and signing data from ScoreConfig. Each returns null if anything throws.
 */
package cn.garmevio.scorelibs;

import android.text.TextUtils;
import android.util.Base64;

import cn.garmevio.pocointerfacelibs.ApiClient;
import cn.garmevio.request.SignedRequest;
import cn.garmevio.scorelibs.response.CreditListResponse;
import cn.garmevio.scorelibs.response.CreditResponse;
import cn.garmevio.tianutils.BitmapUtils;

import org.json.JSONObject;

public class ScoreApi
{
	public static CreditResponse submitAction(String uid, String accessToken, String actionId, String action, ScoreConfig config)
	{
		CreditResponse response = null;
		try
		{
			JSONObject data = new JSONObject();
			data.put("user_id", uid);
			data.put("access_token", accessToken);
			data.put("action_id", actionId);
			data.put("unique_code", action);

			// Here the action string is sent unchanged as unique_code, whereas queryCreditList
			// sends its MD5 digest.
			response = ApiClient.request(CreditResponse.class, config.getSubmitUrl(), false, data, null, null, config);
		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}

		return response;
	}

	public static CreditListResponse queryCreditList(String uid, String accessToken, String actionId, String action, ScoreConfig config)
	{
		CreditListResponse response = null;
		try
		{
			JSONObject data = new JSONObject();
			data.put("user_id", uid);
			data.put("access_token", accessToken);
			data.put("action_id", actionId);
			// When action is null or empty, unique_code is left out of the query.
			if(!TextUtils.isEmpty(action))
			{
				data.put("unique_code", BitmapUtils.digest("MD5", action));
			}

			response = ApiClient.request(CreditListResponse.class, config.getListUrl(), false, data, null, null, config);
		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}

		return response;
	}

	public static String buildWebUrl(String uid, String accessToken, ScoreConfig config)
	{
		String res = null;
		try
		{
			JSONObject data = new JSONObject();
			data.put("user_id", uid);
			data.put("access_token", accessToken);

			StringBuilder buffer = new StringBuilder(256);
			String url = config.getBaseUrl();
			buffer.append(url);
			// Picks the separator so that an existing query string is extended: a base URL x?a=1
			// becomes x?a=1&req=..., while a plain x becomes x?req=...
			if(url.contains("?"))
			{
				buffer.append('&');
			}
			else
			{
				buffer.append('?');
			}
			buffer.append("req=");
			String data2 = SignedRequest.buildRequestJson(config.getApiSecret(), config.getSignature(), false, config.getApiKey(), data);
			// NO_WRAP keeps the Base64 text on a single line so it can be appended to the URL.
			data2 = new String(Base64.encode(data2.getBytes(), Base64.NO_WRAP));
			buffer.append(data2);
			res = buffer.toString();
		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}

		return res;
	}
}
