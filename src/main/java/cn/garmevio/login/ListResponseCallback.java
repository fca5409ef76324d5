/*
 * Turns an access-info reply into an AccessInfoParser for a ResultCallback. Success needs
 * parseAccessInfo to accept the body.
 */
package cn.garmevio.login;

import android.content.Context;

import com.elnenor.beautyaccount.CallbackListener;
import com.alibaba.fastjson.JSONObject;

import cn.garmevio.loginlibs.parse.AccessInfoParser;
import cn.garmevio.pocointerfacelibs.BaseResponse;

final class ListResponseCallback implements CallbackListener
{
	private final Context context;
	private final ResultCallback callback;

	ListResponseCallback(Context context, ResultCallback callback)
	{
		this.context = context;
		this.callback = callback;
	}

	@SuppressWarnings("JavaDoc")
	@Override
	public void failure(int errorCode, String message, String keywords)
	{
		BaseResponse response = new AccessInfoParser();
		response.retCode = errorCode;

		// A negative code, such as -1, swaps in the local request-fail string. Any other code
		// keeps the server text.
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
		AccessInfoParser parser = new AccessInfoParser();
		// A null body gives retCode -1 and a parse failure also gives retCode -1, with the same
		// message. A good parse gives retCode 0 and code 200.
		if(result != null && parser.parseAccessInfo(result.toString()))
		{
			parser.retCode = 0;
			parser.code = 200;
		}
		else
		{
			parser.retCode = -1;
			parser.retMsg = context.getResources().getString(2131822356);
		}

		if(callback != null) callback.onResult(parser);
	}
}
