package cn.garmevio.flags;

import android.content.Context;

import cn.garmevio.setting.UserSettings;
import cn.garmevio.system.SysConfig;

/**
 * The app's version, its test switch, where photos go and the colours of its theme. A theme
 * colour of 0 leaves the icons as they are drawn.
 */
public class AppConfig
{
	public static int themeColor = 0;
	public static int primaryColor = 0xffff6b8f;
	public static int secondaryColor = 0xffffa8bd;
	public static int gradientStartColor = 0xffff7c9c;
	public static int gradientEndColor = 0xffffa07a;

	public static String getAppVersion(Context context)
	{
		return SysConfig.GetAppVerNoSuffix(context);
	}

	/**
	 * A test version of the app runs in debug mode.
	 */
	public static boolean isDebugMode(Context context)
	{
		return SysConfig.IsTestVer(SysConfig.GetAppVer(context));
	}

	/**
	 * The address of the materials server (AppInfo.s_serverRoot).
	 */
	public static String getProtocolValue(Context context)
	{
		return AppInfo.getInstance(context).getServerRoot();
	}

	public static String getStorageDir(Context context)
	{
		return SysConfig.GetAppPath();
	}

	public static String getFileNamePrefix(Context context)
	{
		return "zaldeZo";
	}

	public static String getPhotoDir(Context context)
	{
		return UserSettings.getSavePath();
	}
}
