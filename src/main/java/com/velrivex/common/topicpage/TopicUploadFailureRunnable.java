/*
 * When run, calls showLoadFail on the activity reached through the callback, and does nothing
 * else.
 */
package com.velrivex.common.topicpage;

class TopicUploadFailureRunnable implements Runnable {

    final TopicPostOpusCallback callback;

    TopicUploadFailureRunnable(TopicPostOpusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.showLoadFail();
    }
}
