/*
 * Reports a lost connection to one settable listener: on each connectivity broadcast it asks
 * ConnectivityManager for the active network and calls onNetworkDisconnect when there is none or
 * it is not connected; regaining a network calls nothing.
 */
package cn.garmevio.dynamicSticker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态改变的广播接收器 (ConnectivityManager.CONNECTIVITY_ACTION): when the device has lost its
 * network, the sticker lists hear it and drop their downloads.
 */
public class NetworkStateChangeReceiver extends BroadcastReceiver {

    public interface NetworkStateChangeListener {
        void onNetworkDisconnect();
    }

    private NetworkStateChangeListener listener;

    public void setNetworkStateChangeListener(NetworkStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions, a null intent or no listener yet end here, before the system service is
        // looked up.
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) || listener == null) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager counts as no network, so it too reports a disconnect.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            listener.onNetworkDisconnect();
        }
    }
}
