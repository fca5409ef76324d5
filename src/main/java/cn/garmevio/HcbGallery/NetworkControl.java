package cn.garmevio.HcbGallery;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The network that the upload would go on: "wifi", "mobile" for any other, or null with none. */
public class NetworkControl
{
	public static String getNetType(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if(info == null || !info.isConnected())
		{
			return null;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}
}
