/*
 * Makes the activity's progress bar visible and loads it with postOpusInfo, using the field's
 * value at the moment run is called.
 */
package com.velrivex.common.topicpage;

import android.view.View;

class TopicSendViewUpdater implements Runnable {

    final TopicActivity activity;

    TopicSendViewUpdater(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.progressBar.setSendData(activity.postOpusInfo);
    }
}
