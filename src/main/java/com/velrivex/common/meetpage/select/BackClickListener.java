/*
 * Routes a click to the activity's back handling, so the view acts like the system back key.
 */
package com.velrivex.common.meetpage.select;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MeetMoreActivity activity;

    BackClickListener(MeetMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
