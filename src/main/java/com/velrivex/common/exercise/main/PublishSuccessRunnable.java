/*
 * Handler task that, through its publish callback, tells the activity to show the load-success
 * state.
 */
package com.velrivex.common.exercise.main;

class PublishSuccessRunnable implements Runnable {
    PublishCallback callback;

    PublishSuccessRunnable(PublishCallback activity) {
        callback = activity;
    }

    @Override
    public void run() {
        callback.activity.showLoadSuccess();
    }
}
