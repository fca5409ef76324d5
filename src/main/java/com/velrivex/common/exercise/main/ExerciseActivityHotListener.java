/*
 * Turns the activity's pull-to-refresh off while the hot fragment reports loading, and back on
 * when loading ends.
 */
package com.velrivex.common.exercise.main;

class ExerciseActivityHotListener implements ExerciseHotFragment.OnLoadStateListener{
    ExerciseActivity activity;

    ExerciseActivityHotListener(ExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStateChanged(boolean loading) {
        activity.exerciseView.refreshLayout.setEnabled(!loading);
    }
}
