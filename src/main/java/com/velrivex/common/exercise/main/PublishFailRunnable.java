/*
 * Handler task that, through its publish callback, tells the activity to show the load-failed
 * state.
 */
package com.velrivex.common.exercise.main;

class PublishFailRunnable implements Runnable {
    PublishCallback callback;

    PublishFailRunnable(PublishCallback activity) {
        callback = activity;
    }

    @Override
    public void run() {
        callback.activity.showLoadFailed();
    }
}
