package com.garnefen.circle;

import android.util.Log;

/**
 * The community's debug log.
 */
public class PLog
{
	private static final String TAG = "circle";
	/** A debug build's switch (its test materials are listed too); off in this build. */
	public static boolean DEBUG;

	public static void out(String msg)
	{
		Log.d(TAG, String.valueOf(msg));
	}

	public static void out(String tag, String msg)
	{
		Log.d(tag, String.valueOf(msg));
	}
}
