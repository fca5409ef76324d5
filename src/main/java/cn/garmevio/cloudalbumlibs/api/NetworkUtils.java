/*
 * A single static check on the active network through the system's ConnectivityManager.
 */
package cn.garmevio.cloudalbumlibs.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /** Whether the active network is Wi-Fi. */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // When no ConnectivityManager is returned, info stays null and the answer is false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // The network must be both connected and of type Wi-Fi; Wi-Fi that is still connecting, or
        // mobile data, gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
