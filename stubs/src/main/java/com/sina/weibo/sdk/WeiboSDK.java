package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.api.IWeiboAPI;
import com.sina.weibo.sdk.api.WeiboAPIImpl;

/**
 * Stand-in for the older Sina Weibo SDK's entry (not served, not rebuilt): the API of an app key.
 */
public class WeiboSDK
{
	public static IWeiboAPI createWeiboAPI(Context context, String appKey)
	{
		return new WeiboAPIImpl(context, appKey);
	}
}
