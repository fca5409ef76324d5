/*
 * Sends a tap on EditProvincesActivity's back button to the activity's onBackPressed, so the tap
 * acts the same as the system back key.
 */
package com.velrivex.common.minepage.location;

import android.view.View;

/**
 * {@link EditProvincesActivity} 返回按钮点击监听器
 *
 * @see EditProvincesActivity
 */
class ProvincesBackClickListener implements View.OnClickListener {
    /** 所属的 EditProvincesActivity */
    final EditProvincesActivity activity;

    ProvincesBackClickListener(EditProvincesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
