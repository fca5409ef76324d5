/*
 * Receives a loaded bitmap for a URL and shows it in firstFrameView only if the view's tag equals
 * CommonUtils.md5 of that URL. A result whose URL no longer matches the view's tag is therefore
 * dropped.
 */
package com.velrivex.ctrls.listvideocontrol;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velrivex.utils.CommonUtils;

class VideoThumbnailTarget extends SimpleTarget<Bitmap> {
    final ListVideoViewV175 videoView;
    final String url;

    VideoThumbnailTarget(ListVideoViewV175 videoView, String url) {
        super();
        this.videoView = videoView;
        this.url = url;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

        String md5 = CommonUtils.md5(url);
        if(md5.equals(videoView.firstFrameView.getTag())){
            videoView.firstFrameView.setImageBitmap(resource);
        }
    }
}
