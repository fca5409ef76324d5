package cn.garmevio.flags;

import android.content.Context;

/**
 * What the servers are told about the app.
 */
public class AppInfo
{
	public static String getChannel(Context context)
	{
		ChannelHelper.loadChannel(context);
		return ChannelHelper.getChannelCode();
	}
}
