package cn.garmevio.system;

import android.content.Context;

/**
 * Values that stay from one run to the next, in the SharedPreferences file "preference_utils".
 */
public class PreferenceUtils
{
	public static final String PREFS_NAME = "preference_utils";

	public static Object readData(Context context, String key)
	{
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, null);
	}

	public static void saveData(Context context, Object key, String value)
	{
		putValue(context, key, value);
	}

	public static void putValue(Context context, Object key, String value)
	{
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(String.valueOf(key), value).apply();
	}
}
