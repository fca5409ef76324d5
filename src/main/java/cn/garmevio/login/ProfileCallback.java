/*
 * Adapts a CallbackListener to a ResultCallback with an AccessInfoParser, the type
 * EditHeadIconResultListener reads, where retCode 0 means success.
 */
package cn.garmevio.login;

import android.content.Context;

import com.elnenor.beautyaccount.CallbackListener;
import com.alibaba.fastjson.JSONObject;

import cn.garmevio.loginlibs.parse.AccessInfoParser;

final class ProfileCallback implements CallbackListener
{
	final Context context;
	final ResultCallback listener;

	ProfileCallback(Context context, ResultCallback listener)
	{
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void failure(int code, String s, String s1)
	{
		AccessInfoParser result = new AccessInfoParser();
		result.retCode = code;
		// Negative codes get the localized request-fail text, and other codes keep the server
		// message s; for example, code -2 yields login_common_request_fail and code 401 yields s.
		if(code < 0)
		{
			result.retMsg = context.getResources().getString(R.string.login_common_request_fail);
		}
		else
		{
			result.retMsg = s;
		}

		if(listener != null)
		{
			listener.onResult(result);
		}
	}

	@Override
	public void success(JSONObject result, String jsonResult)
	{
		AccessInfoParser response = new AccessInfoParser();
		// parseAccessInfo fills the fields from the JSON text; a null body or a failed parse
		// becomes retCode -1 with the bind-phone info-fail text.
		if(result == null || !response.parseAccessInfo(result.toString()))   // 解析数据失败
		{
			response.retCode = -1;
			response.retMsg = context.getResources().getString(R.string.login_Bind_phone_get_info_fail);
		}
		else
		{
			response.retCode = 0;
			response.code = 200;
		}

		if(listener != null)
		{
			listener.onResult(response);
		}
	}
}
