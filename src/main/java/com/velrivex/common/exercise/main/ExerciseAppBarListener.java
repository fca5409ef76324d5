/*
 * Enables pull-to-refresh only while the app bar is fully expanded, at offset 0, and stores every
 * offset in the view's tabIndex field.
 */
package com.velrivex.common.exercise.main;

import com.google.android.material.appbar.AppBarLayout;

class ExerciseAppBarListener implements AppBarLayout.OnOffsetChangedListener {
    ExerciseActivity activity;

    ExerciseAppBarListener(ExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Any nonzero offset, such as -1 after a one-pixel collapse, disables refreshing.
        if (verticalOffset == 0) {
            activity.exerciseView.refreshLayout.setEnabled(true);
        } else {
            activity.exerciseView.refreshLayout.setEnabled(false);
        }

        activity.exerciseView.tabIndex = verticalOffset;
    }
}
