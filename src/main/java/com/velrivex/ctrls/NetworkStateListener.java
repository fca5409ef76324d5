/*
 * Shows the NetworkMonitorBar when NetworkMonitor reports no connection and hides it for any other
 * network type. GONE also releases the bar's layout space.
 */
package com.velrivex.ctrls;

import android.view.View;

import com.velrivex.framework.NetworkMonitor;

class NetworkStateListener implements NetworkMonitor.NetworkListener
{
    final NetworkMonitorBar bar;
    NetworkStateListener(NetworkMonitorBar bar)
    {
        this.bar = bar;
    }

    @Override
    public void onNetworkChanged(int newType)
    {
        // -1 means no network connection
        if (newType == -1)
            bar.setVisibility(View.VISIBLE);
        else
            bar.setVisibility(View.GONE);
    }
}
