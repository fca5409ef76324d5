/*
 * Sends a tap on EditCountryActivity's back button to the activity's onBackPressed, so the tap
 * acts the same as the system back key.
 */
package com.velrivex.common.minepage.location;

import android.view.View;

/**
 * {@link EditCountryActivity} 返回按钮点击监听器
 *
 * @see EditCountryActivity
 */
class CountryBackClickListener implements View.OnClickListener {
    /** 所属的 EditCountryActivity */
    final EditCountryActivity activity;

    CountryBackClickListener(EditCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
