/*
 * Glide target that receives the decoded cover bitmap for an online video and shows it as the
 * first frame while loading starts.
 */
package com.velrivex.ctrls.autoplayview;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 阿里云---在线视频加载首帧图片完成
 *
 */
class CoverBitmapTarget extends SimpleTarget<Bitmap> {
    final AutoPlayVideoViewByAli videoView;

    CoverBitmapTarget(AutoPlayVideoViewByAli view) {
        videoView = view;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
        if (bitmap != null && videoView.firstFrame != null) {
            videoView.alignLoadingIcon();
            // When loadFinished is already set, the cover is not shown and loading is not started
            // again; only the loading icon is realigned.
            if (!videoView.loadFinished) {
                videoView.firstFrame.setImageBitmap(bitmap);
                videoView.startLoading();
            }
        }
    }
}
