package cn.garmevio.tianutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The device's network connection. */
public class NetState
{
	/** The connected network, null when there is none. */
	public static NetworkInfo GetConnectNetInfo(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(cm == null) return null;
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected() ? info : null;
	}

	public static boolean IsConnectNet(Context context)
	{
		return GetConnectNetInfo(context) != null;
	}

	/** The type of the connected network (ConnectivityManager.TYPE_WIFI is 1), -1 when none. */
	public static int GetConnectNet(Context context)
	{
		NetworkInfo info = GetConnectNetInfo(context);
		return info != null ? info.getType() : -1;
	}

	/** The connected network's type name (as NetworkInfo gives it: "WIFI", "MOBILE" ...), "" when none. */
	public static String getNetWorkTypeName(Context context)
	{
		NetworkInfo info = GetConnectNetInfo(context);
		return info != null ? info.getTypeName() : "";
	}
}
