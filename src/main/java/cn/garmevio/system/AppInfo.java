package cn.garmevio.system;

import android.content.Context;

/**
 * The app's version as the servers are told it.
 */
public class AppInfo
{
	public static String getAppVersion(Context context)
	{
		return SysConfig.GetAppVerNoSuffix(context);
	}
}
