/*
 * Join-click listener for the web view that forwards every join tap to the activity's
 * joinActivity, with no checks.
 */
package com.velrivex.common.exercise.main;

import com.velrivex.common.exercise.web.ExerciseWebView;

class WebRetryListener implements ExerciseWebView.OnJoinClickListener {
    final ExerciseActivity activity;

    WebRetryListener(ExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJoin() {
        activity.joinActivity();
    }
}
