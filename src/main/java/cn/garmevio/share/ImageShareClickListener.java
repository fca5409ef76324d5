/*
 * Handles the frame's image button by sending one photo to the page's site. It ignores taps during
 * a frame animation, records a stat only for frames opened from the camera, and passes the site a
 * map whose "img" entry is a one-element PhotoInfo array.
 */
package cn.garmevio.share;

import android.view.View;

import java.util.HashMap;

import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.utils.MediaUtils;
import cn.garmevio.utils.ScaleTouchListener;

import my.zaldeZo.R;

class ImageShareClickListener extends ScaleTouchListener {
    final ShareFrame frame;

    ImageShareClickListener(ShareFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onClick(View view) {
        // Taps that land while the frame is showing or hiding are dropped.
        if (this.frame.animating) {
            return;
        }
        if (this.frame.fromCamera) {
            StatTracker.trackResId(this.frame.getContext(), R.integer.拍照_预览_保存_美颜美化);
        }
        HashMap<String, Object> param = new HashMap<>();
        // Prefers the PhotoInfo the frame already holds. Without one, a PhotoInfo is built from
        // the saved share path, so "img" is never empty.
        if (this.frame.imageInfo != null) {
            param.put("img", new PhotoInfo[]{this.frame.imageInfo});
        } else {
            PhotoInfo photoInfo = MediaUtils.buildImageInfo(this.frame.getShareSavePath());
            param.put("img", new PhotoInfo[]{photoInfo});
        }
        this.frame.sharePage.site.onShareImage(param);
    }

    @Override
    public void onPressed(View view) {
    }

    @Override
    public void onPressStateChanged(View view) {
    }
}
