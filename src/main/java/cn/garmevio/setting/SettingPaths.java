package cn.garmevio.setting;

/**
 * Where saved files go.
 */
public class SettingPaths
{
	public static String getVideoSaveDir()
	{
		return UserSettings.getSavePath();
	}
}
