/*
 * Opens the system Settings screen when the network monitor bar is clicked.
 */
package com.velrivex.ctrls;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class NetworkSettingsClickListener implements View.OnClickListener
{
    NetworkMonitorBar bar;
    NetworkSettingsClickListener(NetworkMonitorBar bar)
    {
        this.bar = bar;
    }

    @Override
    public void onClick(View v)
    {
        // The bar's context must be an Activity, because it is cast to one to start the intent.
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        ((Activity)(bar.getContext())).startActivity(intent);
    }
}
