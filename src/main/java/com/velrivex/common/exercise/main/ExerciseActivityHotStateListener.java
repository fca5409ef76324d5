/*
 * Ties the hot fragment's load state to the activity's refresh layout, so pull-to-refresh stays
 * disabled for as long as a load runs.
 */
package com.velrivex.common.exercise.main;

class ExerciseActivityHotStateListener implements ExerciseHotFragment.OnLoadStateListener {
    ExerciseActivity activity;

    ExerciseActivityHotStateListener(ExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStateChanged(boolean loading) {
        activity.exerciseView.refreshLayout.setEnabled(!loading);
    }
}
