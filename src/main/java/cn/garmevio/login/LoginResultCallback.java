/*
 * Adapts a CallbackListener to a ResultCallback by turning each outcome into a UserInfo2.
 * UserInfoResultListener treats such a result as success only when code is 200 and retCode is 0.
 */
package cn.garmevio.login;

import android.content.Context;

import com.elnenor.beautyaccount.CallbackListener;
import com.alibaba.fastjson.JSONObject;

import cn.garmevio.loginlibs.parse.UserInfo2;

final class LoginResultCallback implements CallbackListener
{
	final Context context;
	final ResultCallback listener;

	LoginResultCallback(Context context, ResultCallback listener)
	{
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void failure(int code, String msg, String rawMsg)
	{
		UserInfo2 result = new UserInfo2();
		result.retCode = code;
		// Negative codes are replaced by the localized request-fail text; other codes pass the
		// server msg through unchanged.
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
		UserInfo2 userInfo = new UserInfo2();
		// parseUserInfo fills the object from the JSON text; a null body or a false return gives
		// retCode -1 with the analysis-fail text.
		if(result == null || !userInfo.parseUserInfo(result.toString()))   // 解析失败
		{
			userInfo.retCode = -1;
			userInfo.retMsg = context.getResources().getString(R.string.login_common_analysis_fail);
		}
		else
		{
			userInfo.retCode = 0;
			userInfo.code = 200;
		}

		if(listener != null)
		{
			listener.onResult(userInfo);
		}
	}
}
