/*
 * Opens publish pages through ActivityLoader with parameter maps built from a list of media paths
 * and a type code. startPublish fills one page's keys for images or a video. startPublishByType
 * picks among three targets and sends type 3 back to startPublish.
 */
package com.velrivex.utils;

import com.velrivex.common.bean.publish.ActivityInfo;
import com.velrivex.common.loader.ActivityLoader;

import java.util.HashMap;

public class PublishLauncher {
    public static void startPublish(Object context, String[] image, String originalImagePath, int type, String topic, ActivityInfo activityInfo, int location) {

        // A null or empty list opens nothing.
        if (image != null && image.length > 0) {

            HashMap<String, Object> params = new HashMap<>();
            // 1、3 为图片，2 为视频
            switch (type) {
                case 1:
                    params.put("isVideo", false);
                    params.put("image_list", image);
                    break;
                case 2:
                    params.put("isVideo", true);
                    // For video only the first path is used, and its thumbnail from
                    // CommonUtils.getVideoThumbnail is added as image_path.
                    params.put("video_path", image[0]);
                    params.put("image_path", CommonUtils.getVideoThumbnail(image[0]));
                    break;
                case 3:
                    params.put("isVideo", false);
                    params.put("image_list", image);
                    break;
            }
            // These keys are set for every type, so a type other than 1, 2 or 3 still opens the
            // page, just without isVideo or media keys.
            params.put("topic", topic);
            params.put("extra", originalImagePath);
            params.put("activity", activityInfo);
            params.put("IS_CLIP", true);
            ActivityLoader.startActivityFrom(context, "1280185", params, location);
        }
    }

    /**
     * 根据type启动不同资源的发布页
     */
    public static void startPublishByType(Object context, String[] image, String extra, int type, String topic, ActivityInfo activityInfo, int location) {
        if (image != null && image.length > 0) {
            // Each type uses its own ActivityLoader target and upper-case key names. Types other
            // than 1, 2 and 3 open nothing, and type 1 does not pass extra.
            switch (type) {
                case 1:
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("IMAGE_LIST", image);
                    params.put("TOPIC", topic);
                    params.put("ACTIVITY", activityInfo);
                    ActivityLoader.startActivityFrom(context, "1280310", params, location);
                    break;
                case 2:
                    HashMap<String, Object> videoParams = new HashMap<>();
                    videoParams.put("VIDEO_URL", image[0]);
                    videoParams.put("TOPIC", topic);
                    videoParams.put("ACTIVITY", activityInfo);
                    videoParams.put("EXTRA", extra);
                    ActivityLoader.startActivityFrom(context, "1280010003", videoParams, location);
                    break;
                case 3:
                    // Type 3 reuses startPublish, where extra becomes the originalImagePath stored
                    // under the extra key.
                    startPublish(context, image, extra, type, topic, activityInfo, location);
                    break;
            }
        }
    }
}
