/*
 * Answers a click callback by switching the exercise view's progress bar into its resend state;
 * the clicked view and the extra parameters are ignored.
 */
package com.velrivex.common.exercise.main;

import android.view.View;

import com.velrivex.common.callbacks.ClickCallback;

class ExerciseResendListener implements ClickCallback {
    ExerciseActivity activity;

    ExerciseResendListener(ExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v, Object... params) {
        activity.exerciseView.progressBar.setResend();
    }
}
