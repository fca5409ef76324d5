/*
 * When run, calls showLoadSuccess on the activity reached through the callback, and does nothing
 * else.
 */
package com.velrivex.common.topicpage;

class TopicUploadSuccessRunnable implements Runnable {

    final TopicPostOpusCallback callback;

    TopicUploadSuccessRunnable(TopicPostOpusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.showLoadSuccess();
    }
}
