/*
 * After media is picked on the entry page, it dismisses that page and opens the publish screen
 * with the chosen paths, tagged with the current activity's topic id and label.
 */
package com.velrivex.common.exercise.main;

import com.velrivex.common.bean.publish.ActivityInfo;
import com.velrivex.common.entrypage.ResultListener;
import com.velrivex.utils.PublishLauncher;

class PublishChooserCallback implements ResultListener {
    ExerciseActivity activity;

    PublishChooserCallback(ExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String[] paths, int type, String postType, boolean recording) {
        activity.entryPage.dismiss();
        ActivityInfo topic = new ActivityInfo();
        // This needs detailBean to be loaded; a null detailBean throws here.
        topic.activityID = activity.detailBean.getTopic_id();
        topic.activityLabel = activity.detailBean.getLabel();
        // 10001 is the request code of the publish page
        if (!recording) {
            PublishLauncher.startPublishByType(activity.context, paths, postType, type, null, topic, 10001);
        } else {
            PublishLauncher.startPublish(activity.context, paths, postType, type, null, topic, 10001);
        }
    }
}
