package cn.garmevio.flags;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags and values that stay from one run to the next, in the SharedPreferences file "flags".
 * A flag stands (the queries answer true) until it is marked done: a new badge until it is seen,
 * a lock until it is unlocked, a tip until it was shown. Values are kept as text. Every change is
 * written at once; save and commit make sure it is on disk.
 */
public class PreferenceUtils
{
	public static final String PREFS_NAME = "flags";

	private static PreferenceUtils s_instance;

	public static synchronized PreferenceUtils getInstance()
	{
		if(s_instance == null)
		{
			s_instance = new PreferenceUtils();
		}
		return s_instance;
	}

	private static SharedPreferences prefs(Context context)
	{
		Context app = context.getApplicationContext();
		return (app != null ? app : context).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public void save(Context context)
	{
		prefs(context).edit().commit();
	}

	public void commit(Context context)
	{
		save(context);
	}

	// Flags: true until marked done

	public static boolean checkFlag(Context context, Object key)
	{
		return !prefs(context).contains(String.valueOf(key));
	}

	public static boolean getBoolean(Context context, Object key)
	{
		return checkFlag(context, key);
	}

	public static boolean getFlag(Context context, Object key)
	{
		return checkFlag(context, key);
	}

	public static boolean hasFlag(Context context, Object key)
	{
		return checkFlag(context, key);
	}

	public static boolean isFlagSet(Context context, Object key)
	{
		return checkFlag(context, key);
	}

	public static boolean hasTag(Context context, String key)
	{
		return checkFlag(context, key);
	}

	public static boolean isNewFlag(Context context, String key)
	{
		return checkFlag(context, key);
	}

	public static void setFlag(Context context, String key)
	{
		prefs(context).edit().putString(key, "").apply();
	}

	public static void putFlag(Context context, String key)
	{
		setFlag(context, key);
	}

	public static void updateFlag(Context context, String key)
	{
		setFlag(context, key);
	}

	public static void removeTag(Context context, String key)
	{
		setFlag(context, key);
	}

	public static void clearNewFlag(Context context, String key)
	{
		setFlag(context, key);
	}

	// Values

	public static String getString(Context context, String key)
	{
		return prefs(context).getString(key, null);
	}

	public static void putString(Context context, Object key, String value)
	{
		prefs(context).edit().putString(String.valueOf(key), value).apply();
	}

	public static void saveString(Context context, Object key, String value)
	{
		putString(context, key, value);
	}

	public static void saveValue(Context context, Object key, String value)
	{
		putString(context, key, value);
	}

	public static void save(Context context, Object key, String value)
	{
		putString(context, key, value);
	}

	public static boolean isEmpty(Context context, Object key)
	{
		String v = prefs(context).getString(String.valueOf(key), null);
		return v == null || v.length() == 0;
	}

	public static int getInt(Context context, String key)
	{
		return getInt(context, key, 0);
	}

	/**
	 * The value as a number, def when it is not set or not a number.
	 */
	public static int getInt(Context context, Object key, int def)
	{
		String v = prefs(context).getString(String.valueOf(key), null);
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
		return def;
	}

	public static void remove(Context context, String key)
	{
		prefs(context).edit().remove(key).apply();
	}
}
