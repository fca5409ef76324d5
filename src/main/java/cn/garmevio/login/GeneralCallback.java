/*
 * Adapts a CallbackListener to a ResultCallback by packing each outcome into a VerifyCodeParser.
 */
package cn.garmevio.login;

import android.content.Context;

import com.elnenor.beautyaccount.CallbackListener;
import com.alibaba.fastjson.JSONObject;

import cn.garmevio.loginlibs.parse.VerifyCodeParser;

final class GeneralCallback implements CallbackListener
{
	final Context context;
	final ResultCallback listener;

	GeneralCallback(Context context, ResultCallback listener)
	{
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void failure(int code, String msg, String rawMsg)
	{
		VerifyCodeParser result = new VerifyCodeParser();
		result.retCode = code;
		// Negative codes get the localized request-fail text, while zero or positive codes keep
		// the server's msg; so code -1 shows login_common_request_fail and code 55019 shows msg.
		if(code < 0)
		{
			result.retMsg = context.getResources().getString(R.string.login_common_request_fail);
		}
		else
		{
			result.retMsg = msg;
		}

		if(listener != null)
		{
			listener.onResult(result);
		}
	}

	@Override
	public void success(JSONObject result, String jsonResult)
	{
		VerifyCodeParser temp = new VerifyCodeParser();
		// A null body, or one that isValid rejects, becomes retCode -1; otherwise retCode 0 and
		// code 200 mark success.
		if(result == null || !temp.isValid(result.toString()))
		{
			temp.retCode = -1;
			temp.retMsg = context.getResources().getString(R.string.login_common_code_check_fail);
		}
		else
		{
			temp.retCode = 0;
			temp.code = 200;
		}

		if(listener != null)
		{
			listener.onResult(temp);
		}
	}
}
