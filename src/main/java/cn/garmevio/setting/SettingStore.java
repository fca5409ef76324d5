package cn.garmevio.setting;

import android.content.Context;

/**
 * The app's UserSettings, as SettingManager gives them.
 */
public class SettingStore
{
	public static UserSettings get(Context context)
	{
		return UserSettings.get(context);
	}
}
