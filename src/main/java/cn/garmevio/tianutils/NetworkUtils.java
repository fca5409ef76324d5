package cn.garmevio.tianutils;

import android.content.Context;

/** Whether the device is on a network. */
public class NetworkUtils
{
	public static boolean isNetworkAvailable(Context context)
	{
		return NetState.IsConnectNet(context);
	}

	public static boolean isNetworkConnected(Context context)
	{
		return NetState.IsConnectNet(context);
	}
}
