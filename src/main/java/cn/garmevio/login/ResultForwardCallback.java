/*
 * Forwards a call where only success matters as an EmptyResultParser to a ResultCallback.
 */
package cn.garmevio.login;

import android.content.Context;

import com.elnenor.beautyaccount.CallbackListener;
import com.alibaba.fastjson.JSONObject;

import cn.garmevio.loginlibs.parse.EmptyResultParser;
import cn.garmevio.pocointerfacelibs.BaseResponse;

final class ResultForwardCallback implements CallbackListener
{
	final ResultCallback callback;
	private final Context context;

	ResultForwardCallback(ResultCallback callback, Context context)
	{
		this.callback = callback;
		this.context = context;
	}

	@SuppressWarnings("JavaDoc")
	@Override
	public void failure(int errorCode, String message, String keywords)
	{
		BaseResponse response = new EmptyResultParser();
		response.retCode = errorCode;

		// Negative codes, such as -1, use the local request-fail string; others keep the server
		// message.
		if(errorCode < 0)
		{
			response.retMsg = context.getResources().getString(R.string.login_common_request_fail);
		}
		else
		{
			response.retMsg = message;
		}

		if(callback != null) callback.onResult(response);
	}

	@SuppressWarnings("JavaDoc")
	@Override
	public void success(JSONObject result, String keywords)
	{
		// The response body is ignored. Any success call, even with a null result, reports retCode
		// 0 and code 200.
		BaseResponse response = new EmptyResultParser();
		response.retCode = 0;
		response.code = 200;

		if(callback != null) callback.onResult(response);
	}
}
