/*
 * Forwards the title bar back click to MineSettingActivity.onBackPressed, so it logs the same back
 * event as the system back key.
 */
package com.velrivex.common.minepage;

import android.view.View;

class SettingBackClickListener implements View.OnClickListener {
    final MineSettingActivity activity;

    SettingBackClickListener(MineSettingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
