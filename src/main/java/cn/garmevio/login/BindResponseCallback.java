/*
 * Turns a bind-check network reply into a CheckResultParser and passes it to a ResultCallback, so
 * callers read one retCode instead of handling two paths.
 */
package cn.garmevio.login;

import android.content.Context;

import com.elnenor.beautyaccount.CallbackListener;
import com.alibaba.fastjson.JSONObject;

import cn.garmevio.loginlibs.parse.CheckResultParser;
import cn.garmevio.pocointerfacelibs.BaseResponse;

final class BindResponseCallback implements CallbackListener
{
	private final Context context;
	private final ResultCallback callback;

	BindResponseCallback(Context context, ResultCallback callback)
	{
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void failure(int errorCode, String message, String keywords)
	{
		BaseResponse response = new CheckResultParser();
		response.retCode = errorCode;

		// Only negative codes get the local generic message. For example, -1 shows the
		// request-fail string, while 400 passes the server's own message through.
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

	@Override
	public void success(JSONObject result, String keywords)
	{
		CheckResultParser parser = new CheckResultParser();
		// A null body and a failed parse both end as retCode -1 with the same analysis-fail text,
		// so the caller cannot tell them apart.
		if(result != null && parser.parseCheckResult(result.toString()))
		{
			parser.retCode = 0;
			parser.code = 200;
		}
		else
		{
			parser.retCode = -1;
			parser.retMsg = context.getResources().getString(R.string.login_common_check_analysis_fail);
		}

		if(callback != null) callback.onResult(parser);
	}
}
