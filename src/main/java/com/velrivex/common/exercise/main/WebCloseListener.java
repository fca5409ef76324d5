/*
 * When the web view closes while tab 1 is selected and hotFragment exists, this clears the
 * activity's webShowing flag and resumes the visible video. Otherwise nothing changes, flag
 * included.
 */
package com.velrivex.common.exercise.main;

import com.velrivex.common.exercise.web.ExerciseWebView;

class WebCloseListener implements ExerciseWebView.OnCloseListener {
    final ExerciseActivity activity;

    WebCloseListener(ExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        if (activity.currentTab == 1) {
            if (activity.hotFragment != null) {
                activity.webShowing = false;
                activity.hotFragment.playVisibleVideo();
            }
        }
    }
}
