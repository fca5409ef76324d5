/*
 * Adapts a CallbackListener to a ResultCallback through EmptyResultParser.
 */
package cn.garmevio.login;

import com.elnenor.beautyaccount.CallbackListener;
import com.alibaba.fastjson.JSONObject;

import cn.garmevio.loginlibs.parse.EmptyResultParser;

final class SimpleLoginCallback implements CallbackListener
{
	final ResultCallback listener;

	SimpleLoginCallback(ResultCallback listener)
	{
		this.listener = listener;
	}

	@Override
	public void failure(int code, String msg, String rawMsg)
	{
		EmptyResultParser result = new EmptyResultParser();
		result.retCode = code;
		if(code < 0)
		{
			// Negative codes get this fixed text instead of a resource string; other codes keep
			// the server msg.
			result.retMsg = "网络连接失败";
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
		EmptyResultParser temp = new EmptyResultParser();
		// The response body is ignored, so any success call reports retCode 0 and code 200.
		temp.retCode = 0;
		temp.code = 200;
		if(listener != null)
		{
			listener.onResult(temp);
		}
	}
}
