/*
 * Turns the cut page's outcome into navigation: a result with both paths non-empty is either
 * returned to the caller or used to open the next screen, and a close finishes the activity.
 */
package com.velrivex.common.video;

import android.content.Intent;
import android.text.TextUtils;
import android.app.Activity;

import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.utils.DialogUtils;

import java.util.HashMap;
import java.util.Map;

class CutVideoResultListener implements CutVideoPage.OnCallBackListener {
    final CutVideoActivity activity;

    CutVideoResultListener(CutVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String url, String image) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(image)) {
            // returnResult chooses between handing the paths back through setResult and launching
            // the next screen; setResult on its own leaves the activity open.
            if (activity.returnResult) {
                Intent intent = new Intent();
                intent.putExtra("videoUrl", url);
                // 拿第一帧
                intent.putExtra("firstFrame", image);
                activity.setResult(Activity.RESULT_OK, intent);
            } else {
                // The launched screen gets both paths, an isVideo flag, and the activity's topic,
                // activity info and share extra fields.
                Map<String, Object> params = new HashMap<>();
                params.put("video_path", url);
                params.put("image_path", image);
                params.put("isVideo", true);
                params.put("topic", activity.topic);
                params.put("activity", activity.activityInfo);
                params.put("extra", activity.shareExtraInfo);
                ActivityLoader.startActivity(activity.getActivityContext(), "1280185", params, 111);
            }
        } else {
            // Reached when either path is null or empty; only a short tip is shown.
            DialogUtils.showShortTips(activity.getActivityContext(), "视频无效");
        }

    }

    @Override
    public void onClose() {
        activity.finish();
    }
}
