package cn.garmevio.system;

import android.content.Context;

/**
 * The app's version and the size of saved photos.
 */
public class AppConfig
{
	public static String getAppVersion(Context context)
	{
		return SysConfig.GetAppVerNoSuffix(context);
	}

	public static int getPhotoSize(Context context)
	{
		return SysConfig.GetPhotoSize(context);
	}
}
