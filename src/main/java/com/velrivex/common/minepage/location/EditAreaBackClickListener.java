/*
 * Routes the title bar's back button to EditAreaActivity.onBackPressed, so it acts like the system
 * back key.
 */
package com.velrivex.common.minepage.location;

import android.view.View;

class EditAreaBackClickListener implements View.OnClickListener {
    final EditAreaActivity activity;

    EditAreaBackClickListener(EditAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
