package com.garnefen.circle;

import android.content.Context;
import android.os.SystemClock;

/**
 * A tap on a community control, named by its count resource: it is counted (TongJi) and let
 * through, except a repeat of the same tap within REPEAT_MS, which is dropped (viewOnClick
 * returns false and the page ignores the tap).
 */
public class ViewOnClickAction
{
	private static final long REPEAT_MS = 500;

	private static int sLastRes;
	private static long sLastTime;

	public static void initViewOnClickAction(Context context)
	{
		if (context != null)
		{
			TongJi.sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}
	}

	public static synchronized boolean viewOnClick(int res)
	{
		long now = SystemClock.uptimeMillis();
		if (res == sLastRes && now - sLastTime < REPEAT_MS)
		{
			return false;
		}
		sLastRes = res;
		sLastTime = now;
		TongJi.add_using_count_id(res);
		return true;
	}
}
