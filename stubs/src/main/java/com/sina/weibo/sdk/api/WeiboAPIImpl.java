package com.sina.weibo.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the older Sina Weibo SDK's API (not served, not rebuilt). No Weibo client is reached
 * here: a request sends nothing (the one last handed to it is kept, lastRequest, as the client would
 * have received it); the client's answer comes back as an intent whose extras responseListener reads.
 */
public class WeiboAPIImpl implements IWeiboAPI
{
	public static BaseRequest lastRequest;

	public WeiboAPIImpl(Context context, String appKey)
	{
	}

	@Override
	public boolean registerApp()
	{
		return true;
	}

	@Override
	public boolean responseListener(Intent intent, IWeiboHandler.Response handler)
	{
		if(intent == null || !intent.hasExtra("_weibo_resp_errcode"))
		{
			return false;
		}
		BaseResponse response = new BaseResponse();
		response.errCode = intent.getIntExtra("_weibo_resp_errcode", 2);
		response.errMsg = intent.getStringExtra("_weibo_resp_errstr");
		response.transaction = intent.getStringExtra("_weibo_transaction");
		handler.onResponse(response);
		return true;
	}

	/** No Weibo client is reached here: nothing is sent and no answer comes. */
	@Override
	public boolean sendRequest(Activity activity, BaseRequest request)
	{
		lastRequest = request;
		return false;
	}
}
