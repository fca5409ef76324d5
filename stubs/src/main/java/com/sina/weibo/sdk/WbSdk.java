package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

/**
 * Stand-in for the Sina Weibo SDK, which is not served and not rebuilt: it keeps the app's
 * registration (AuthInfo); no Weibo client is reached, so multi-image shares are not offered.
 */
public class WbSdk
{
	private static AuthInfo authInfo;

	public static void install(Context context, AuthInfo info)
	{
		authInfo = info;
	}

	public static boolean supportMultiImage(Context context)
	{
		return false;
	}
}
