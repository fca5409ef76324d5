/*
 * Closes the LikeActivity it was built with when the title bar's back button is tapped.
 */
package com.velrivex.common.news.like;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final LikeActivity activity;

    BackClickListener(LikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
