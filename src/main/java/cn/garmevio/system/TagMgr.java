package cn.garmevio.system;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Tags and tag values that stay from one run to the next, in the SharedPreferences file "tags".
 * A tag that was never set passes CheckTag: a page checks it to show something once, then sets
 * it. Changes are written at once; Save makes sure they are on disk.
 */
public class TagMgr
{
	public static final String PREFS_NAME = "tags";

	private static SharedPreferences prefs(Context context)
	{
		return context.getApplicationContext() != null ? context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * True while the tag has not been set.
	 */
	public static boolean CheckTag(Context context, String tag)
	{
		return !prefs(context).contains(tag);
	}

	public static boolean getFlag(Context context, Object tag)
	{
		return CheckTag(context, String.valueOf(tag));
	}

	public static void SetTag(Context context, String tag)
	{
		SetTagValue(context, tag, "");
	}

	public static String GetTagValue(Context context, String tag)
	{
		return prefs(context).getString(tag, null);
	}

	public static String getString(Context context, String tag)
	{
		return GetTagValue(context, tag);
	}

	/**
	 * The value as a number, 0 when it is not set or not a number.
	 */
	public static int GetTagIntValue(Context context, String tag)
	{
		String v = GetTagValue(context, tag);
		if(v != null && v.length() > 0)
		{
			try
			{
				return Integer.parseInt(v.trim());
			}
			catch(NumberFormatException e)
			{
				e.printStackTrace();
			}
		}
		return 0;
	}

	public static void SetTagValue(Context context, String tag, String value)
	{
		prefs(context).edit().putString(tag, value != null ? value : "").apply();
	}

	static void prefsRemove(Context context, String tag)
	{
		prefs(context).edit().remove(tag).apply();
	}

	public static void Save(Context context)
	{
		SharedPreferences sp = prefs(context);
		sp.edit().commit();
	}
}
