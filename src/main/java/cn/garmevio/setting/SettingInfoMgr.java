package cn.garmevio.setting;

import android.content.Context;

/**
 * Hands out the SettingInfo view of the app's settings and saves them.
 */
public class SettingInfoMgr
{
	private static SettingInfo s_info;

	public static synchronized SettingInfo GetSettingInfo(Context context)
	{
		UserSettings settings = UserSettings.get(context);
		if(s_info == null)
		{
			s_info = new SettingInfo(settings);
		}
		return s_info;
	}

	public static SettingInfo getInstance(Context context)
	{
		return GetSettingInfo(context);
	}

	public static void Save(Context context)
	{
		UserSettings.get(context).save(context);
	}
}
