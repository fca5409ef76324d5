package cn.garmevio.config;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import cn.garmevio.system.SysConfig;

/**
 * The screen, the app's version and whether it is a beta (test) version, the largest image it
 * edits, and whether the permissions were asked for yet.
 */
public class AppConfig
{
	public static int screenWidth;
	public static int screenHeight;
	public static int screenDensity;

	static
	{
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		screenDensity = dm.densityDpi;
	}

	public static String getAppVersion(Context context)
	{
		return SysConfig.GetAppVerNoSuffix(context);
	}

	public static boolean isBeta(Context context)
	{
		return SysConfig.IsTestVer(SysConfig.GetAppVer(context));
	}

	/**
	 * In a beta the player's errors are shown.
	 */
	public static boolean isEnabled(Context context)
	{
		return isBeta(context);
	}

	public static int getMaxImageSize(Context context)
	{
		return SysConfig.GetPhotoSize(context);
	}

	public static String getAppRootPath(Context context)
	{
		return SysConfig.GetAppPath();
	}

	public static boolean isFirstRequest(Context context)
	{
		return SysConfig.IsFirstRequestPermission(context);
	}

	public static void setFirstRequest(Context context, boolean first)
	{
		SysConfig.SetFirstRequestPermission(context, first);
	}
}
