/*
 * Takes the clipped image list and opens the publish screen with it. The list is wrapped in an
 * EditImageData and passed with a non-video flag, the activity's topic and its activity info, and
 * the screen is started with request code 111.
 */
package com.velrivex.common.iamgeclip;

import com.velrivex.common.bean.publish.EditImageData;
import com.velrivex.common.bean.publish.EditImageInfo;
import com.velrivex.common.loader.ActivityLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class PublishClipListener implements OpusImageClipPageNew.ClipFinishListener {
    final OpusImageClipActivity activity;

    PublishClipListener(OpusImageClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagesClipped(List<EditImageInfo> infoList) {
        EditImageData data = new EditImageData();
        // The cast requires the caller to pass an ArrayList; any other List type throws
        // ClassCastException here.
        data.infos = (ArrayList) infoList;
        HashMap<String, Object> params = new HashMap();
        params.put("image_after_clip", data);
        params.put("isVideo", false);
        params.put("topic", this.activity.topic);
        params.put("activity", this.activity.activityInfo);
        ActivityLoader.startActivity(this.activity.getActivityContext(), "1280185", params, 111);
    }
}
