/*
 * Handles a ResultListener result for TopicActivity: the entry presenter is dismissed first, then
 * publishing opens with the topic tag and request code 101, through startPublish on success and
 * through startPublishByType otherwise.
 */
package com.velrivex.common.topicpage;

import com.velrivex.common.entrypage.ResultListener;
import com.velrivex.utils.PublishLauncher;

class TopicPermissionCallback implements ResultListener {

    final TopicActivity activity;

    TopicPermissionCallback(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String[] permissionArrays, int cameraId, String photoId, boolean success) {
        activity.entryPresenter.dismiss();
        if (success) {
            PublishLauncher.startPublish(activity.context, permissionArrays, photoId, cameraId, activity.tag, null, 101);
        } else {
            PublishLauncher.startPublishByType(activity.context, permissionArrays, photoId, cameraId, activity.tag, null, 101);
        }
    }
}
