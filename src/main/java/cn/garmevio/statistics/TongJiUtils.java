package cn.garmevio.statistics;

import android.content.Context;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

/**
 * Page statistics named by a string resource: a page's start and end go to Umeng, the time it is
 * shown (resume to pause) to Baidu mobstat.
 */
public class TongJiUtils
{
	private static String name(Context context, int res)
	{
		return MyBeautyStat.getResString(StatTracker.keep(context), res);
	}

	public static void onPageStart(Context context, int res)
	{
		String page = name(context, res);
		if(page != null)
		{
			MobclickAgent.onPageStart(page);
		}
	}

	public static void onPageResume(Context context, int res)
	{
		String page = name(context, res);
		if(page != null)
		{
			StatService.onPageStart(context, page);
		}
	}

	public static void onPagePause(Context context, int res)
	{
		String page = name(context, res);
		if(page != null)
		{
			StatService.onPageEnd(context, page);
		}
	}

	public static void onPageEnd(Context context, int res)
	{
		String page = name(context, res);
		if(page != null)
		{
			MobclickAgent.onPageEnd(page);
		}
	}
}
