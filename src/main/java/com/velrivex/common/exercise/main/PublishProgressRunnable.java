/*
 * Handler task that carries one progress snapshot, the uploaded amount and the total, and passes
 * it to the activity's updateProgress when run.
 */
package com.velrivex.common.exercise.main;

class PublishProgressRunnable implements Runnable {
    PublishCallback callback;
    long progress;
    long total;

    PublishProgressRunnable(PublishCallback activity, long progress, long total) {
        callback = activity;
        this.progress = progress;
        this.total = total;
    }

    @Override
    public void run() {
        callback.activity.updateProgress(progress, total);
    }
}
