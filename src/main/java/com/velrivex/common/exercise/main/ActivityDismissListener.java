/*
 * Dismiss callback that resumes the hot fragment's visible video, but only while tab 1 is
 * selected, hotFragment exists and no web view is attached.
 */
package com.velrivex.common.exercise.main;

import com.velrivex.common.entrypage.DismissCallback;

class ActivityDismissListener implements DismissCallback {
    final ExerciseActivity activity;

    ActivityDismissListener(ExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (activity.currentTab == 1) {
            if (activity.hotFragment != null) {
                if (activity.isWebViewAttached()) {
                    return;
                }
                activity.hotFragment.playVisibleVideo();
            }
        }
    }
}
