/*
 * Holds one progress snapshot, cur and total captured at creation, and passes it to the activity's
 * updateProgress when run, so later callbacks can't change it.
 */
package com.velrivex.common.topicpage;

class TopicUploadProgressRunnable implements Runnable {

    final TopicPostOpusCallback callback;

    final long progress;
    final long total;

    TopicUploadProgressRunnable(TopicPostOpusCallback callback, long progress, long total) {
        this.callback = callback;
        this.progress = progress;
        this.total = total;
    }

    @Override
    public void run() {
        callback.activity.updateProgress(progress, total);
    }
}
