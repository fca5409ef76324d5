/*
 * Routes the title bar's back button to EditCityActivity.onBackPressed, so it acts like the system
 * back key.
 */
package com.velrivex.common.minepage.location;

import android.view.View;

class EditCityBackClickListener implements View.OnClickListener {
    final EditCityActivity activity;

    EditCityBackClickListener(EditCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
