/*
 * Closes the fans screen by finishing the activity when the title bar's back button is clicked.
 */
package com.velrivex.common.news.fans;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final FansActivity activity;
    BackClickListener(FansActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
