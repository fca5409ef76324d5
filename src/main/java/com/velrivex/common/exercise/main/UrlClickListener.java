/*
 * Click listener bound to one url at creation; every click passes that url to the activity's
 * openAppMarket.
 */
package com.velrivex.common.exercise.main;

import android.view.View;

class UrlClickListener implements View.OnClickListener {
    final ExerciseActivity activity;
    final String url;

    UrlClickListener(ExerciseActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        activity.openAppMarket(url);
    }
}
