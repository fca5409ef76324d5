/*
 * Resolves each resource to a name and sends it to Baidu mobstat as a page or a timed event; a
 * name that does not resolve sends nothing.
 */
package cn.garmevio.statistics;

import android.content.Context;

import com.baidu.mobstat.StatService;

/**
 * Baidu mobstat pages and timed events named by a string resource. The page calls of the
 * lifecycle hand on to TongJiUtils.
 */
public class ResStatTracker
{
	private static String name(Context context, int res)
	{
		// keep also stores the application context for StatTracker's calls that come without one;
		// a null context uses the last one kept.
		return MyBeautyStat.getResString(StatTracker.keep(context), res);
	}

	public static void startPageRes(Context context, int res)
	{
		String page = name(context, res);
		if(page != null)
		{
			// The caller's context, not the kept one, goes to mobstat; start and end must resolve
			// to the same name to pair up.
			StatService.onPageStart(context, page);
		}
	}

	public static void endPageRes(Context context, int res)
	{
		String page = name(context, res);
		if(page != null)
		{
			StatService.onPageEnd(context, page);
		}
	}

	public static void startEventRes(Context context, int res)
	{
		String id = name(context, res);
		if(id != null)
		{
			// Paired with endEventRes by id and an empty label, so both must use the same
			// resource.
			StatService.onEventStart(context, id, "");
		}
	}

	public static void endEventRes(Context context, int res)
	{
		String id = name(context, res);
		if(id != null)
		{
			StatService.onEventEnd(context, id, "");
		}
	}

	public static void trackEvent(Context context, int res)
	{
		StatTracker.trackResId(context, res);
	}

	public static void onPageStart(Context context, int res)
	{
		TongJiUtils.onPageStart(context, res);
	}

	public static void onPageResume(Context context, int res)
	{
		TongJiUtils.onPageResume(context, res);
	}

	public static void onPagePause(Context context, int res)
	{
		TongJiUtils.onPagePause(context, res);
	}

	public static void onPageEnd(Context context, int res)
	{
		TongJiUtils.onPageEnd(context, res);
	}
}
