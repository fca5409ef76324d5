package com.tencent.android.tpush;

import android.content.Context;

/**
 * Stand-in for the XG push SDK (not served): the settings that the app gives the push client
 * before it registers (debug logging, the other vendors' channels and their app ids). They are
 * kept; there is no vendor channel on this machine to hand them to.
 */
public class XGPushConfig
{
	static boolean debug;
	static boolean otherPush;
	static String miPushAppId, miPushAppKey, mzPushAppId, mzPushAppKey;

	public static void enableDebug(Context context, boolean on)
	{
		debug = on;
	}

	public static void enableOtherPush(Context context, boolean on)
	{
		otherPush = on;
	}

	public static void setMiPushAppId(Context context, String id)
	{
		miPushAppId = id;
	}

	public static void setMiPushAppKey(Context context, String key)
	{
		miPushAppKey = key;
	}

	public static void setMzPushAppId(Context context, String id)
	{
		mzPushAppId = id;
	}

	public static void setMzPushAppKey(Context context, String key)
	{
		mzPushAppKey = key;
	}

	public static void setHuaweiDebug(boolean on)
	{
	}
}
