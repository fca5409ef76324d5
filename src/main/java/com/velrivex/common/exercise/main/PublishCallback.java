/*
 * Receives upload events from the post manager and posts each one to the activity's handler as a
 * runnable, so the activity's UI methods run on that handler's thread rather than on the caller's.
 */
package com.velrivex.common.exercise.main;

import com.velrivex.common.publishpage.PostOpusManagerV2;

class PublishCallback implements PostOpusManagerV2.OnPostListener {
    ExerciseActivity activity;

    PublishCallback(ExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.mHandler.post(new PublishFailRunnable(this));
    }

    @Override
    public void onProgress(long uploaded, long total) {
        // The uploaded and total values are captured in the runnable at call time.
        activity.mHandler.post(new PublishProgressRunnable(this, uploaded, total));
    }

    @Override
    public void onSuccess() {
        activity.mHandler.post(new PublishSuccessRunnable(this));
    }
}
