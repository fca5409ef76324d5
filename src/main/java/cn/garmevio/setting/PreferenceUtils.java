package cn.garmevio.setting;

import android.content.Context;

/**
 * The flags of cn.garmevio.flags.PreferenceUtils, as the settings pages mark them.
 */
public class PreferenceUtils
{
	public static void markFlag(Context context, String key)
	{
		cn.garmevio.flags.PreferenceUtils.setFlag(context, key);
	}
}
