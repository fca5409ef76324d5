/*
 * Passes a tag and message to Android's debug-level log.
 */
package cn.garmevio.utils;

import android.util.Log;

/** Debug log. */
public class LogUtils
{
	public static void log(String tag, String msg)
	{
		Log.d(tag, msg);
	}
}
