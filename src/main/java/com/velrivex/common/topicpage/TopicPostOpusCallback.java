/*
 * Relays PostOpusManagerV2 callbacks to TopicActivity. Each callback wraps its work in a Runnable
 * posted with runOnUiThread, so the activity's views are touched on the main thread; progress
 * runnables capture cur and total.
 */
package com.velrivex.common.topicpage;

import com.velrivex.common.publishpage.PostOpusManagerV2;

class TopicPostOpusCallback implements PostOpusManagerV2.OnPostListener {

    final TopicActivity activity;

    TopicPostOpusCallback(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.runOnUiThread(new TopicUploadFailureRunnable(this));
    }

    @Override
    public void onProgress(long cur, long total) {
        activity.runOnUiThread(new TopicUploadProgressRunnable(this, cur, total));
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new TopicUploadSuccessRunnable(this));
    }
}
