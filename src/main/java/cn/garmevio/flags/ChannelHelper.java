package cn.garmevio.flags;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The channel that this package was built for (such as "_r32"), from the "UMENG_CHANNEL"
 * meta-data of the manifest; null when the package names none.
 */
public class ChannelHelper
{
	private static String s_channelCode;

	public static void loadChannel(Context context)
	{
		try
		{
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if(ai.metaData != null)
			{
				Object v = ai.metaData.get("UMENG_CHANNEL");
				s_channelCode = v != null ? v.toString() : null;
			}
		}
		catch(PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	public static String getChannelCode()
	{
		return s_channelCode;
	}
}
