package cn.garmevio.setting;

import android.content.Context;

/**
 * Hands out the app's UserSettings, read from the settings file the first time a context is
 * given.
 */
public class SettingManager
{
	public static UserSettings getInstance()
	{
		return UserSettings.get(null);
	}

	public static UserSettings getInstance(Context context)
	{
		return UserSettings.get(context);
	}

	public static UserSettings get(Context context)
	{
		return UserSettings.get(context);
	}

	public static UserSettings getSettings(Context context)
	{
		return UserSettings.get(context);
	}

	public static UserSettings getInfo(Context context)
	{
		return UserSettings.get(context);
	}

	public static UserSettings getSettingInfo(Context context)
	{
		return UserSettings.get(context);
	}

	public static UserSettings getUserSettings(Context context)
	{
		return UserSettings.get(context);
	}
}
