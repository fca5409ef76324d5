package cn.garmevio.statistics;

import android.content.Context;

import com.baidu.mobstat.StatService;

/**
 * Baidu mobstat events. An event is named by its id: the value of an integer (or string)
 * resource, or an id string given as it is. The label, when there is one, tells where it came
 * from. Calls without a context use the application context of the last call that had one.
 */
public class StatTracker
{
	private static Context sContext;

	static Context keep(Context context)
	{
		if(context != null)
		{
			Context app = context.getApplicationContext();
			sContext = app != null ? app : context;
		}
		return sContext;
	}

	static void event(Context context, String id, String label)
	{
		Context c = keep(context);
		if(c != null && id != null && id.length() > 0)
		{
			try
			{
				StatService.onEvent(c, id, label != null ? label : "");
			}
			catch(Throwable e)
			{
				e.printStackTrace();
			}
		}
	}

	public static void trackResId(Context context, int res)
	{
		event(context, MyBeautyStat.getResString(keep(context), res), null);
	}

	public static void track(Context context, int res)
	{
		trackResId(context, res);
	}

	public static void onEvent(Context context, int res)
	{
		trackResId(context, res);
	}

	public static void onClick(Context context, int res)
	{
		trackResId(context, res);
	}

	public static void trackEvent(Context context, int res)
	{
		trackResId(context, res);
	}

	public static void trackResIdWithLabel(Context context, String tag, int res, String label)
	{
		event(context, MyBeautyStat.getResString(keep(context), res), tag != null ? tag + "_" + label : label);
	}

	public static void trackEventWithValue(Context context, String tag, int res, String value)
	{
		trackResIdWithLabel(context, tag, res, value);
	}

	public static void recordEvent(Context context, String id, String label)
	{
		event(context, id, label);
	}

	public static void recordPage(String id)
	{
		event(null, id, null);
	}

	public static void startPage(Context context, String page)
	{
		Context c = keep(context);
		if(c != null && page != null)
		{
			StatService.onPageStart(c, page);
		}
	}

	public static void endPage(Context context, String page)
	{
		Context c = keep(context);
		if(c != null && page != null)
		{
			StatService.onPageEnd(c, page);
		}
	}

	public static void startEvent(Context context, String id)
	{
		Context c = keep(context);
		if(c != null && id != null)
		{
			StatService.onEventStart(c, id, "");
		}
	}

	public static void endEvent(Context context, String id)
	{
		Context c = keep(context);
		if(c != null && id != null)
		{
			StatService.onEventEnd(c, id, "");
		}
	}
}
