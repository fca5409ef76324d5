/*
 * When the video size becomes known, starts orientation tracking for landscape videos and passes
 * the size and current rotation to textureView.
 */
package com.velrivex.ctrls.listvideocontrol;

import android.media.MediaPlayer;

class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener{
    final ListVideoViewV175 videoView;

    VideoSizeListener(ListVideoViewV175 videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // 横向视频才监听屏幕方向
        if(width > height){
            videoView.startOrientationListener();
        }
        // Portrait or square sizes such as 1080x1920 skip the listener but still receive size and
        // rotation.
        videoView.textureView.setVideoSize(width,height);
        videoView.textureView.setRotation(videoView.rotation);
    }
}
