package com.sina.weibo.sdk.api;

import android.app.Activity;
import android.content.Intent;

/** Stand-in for the older Sina Weibo SDK's API (not served, not rebuilt). */
public interface IWeiboAPI
{
	boolean registerApp();

	/** Hands the client's answer that the intent carries, if any, to the handler. */
	boolean responseListener(Intent intent, IWeiboHandler.Response handler);

	boolean sendRequest(Activity activity, BaseRequest request);
}
