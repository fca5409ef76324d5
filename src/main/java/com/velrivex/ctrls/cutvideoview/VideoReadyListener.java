/*
 * Once the GL video view is ready, loads the view's video URL and only then installs the prepared
 * listener.
 */
package com.velrivex.ctrls.cutvideoview;

class VideoReadyListener implements GlVideoView.VideoViewListener {
    final CutVideoViewV2 video;

    VideoReadyListener(CutVideoViewV2 video) {
        this.video = video;
    }

    @Override
    public void onReady() {
        video.videoView.setVideoPath(video.videoUrl);
        video.setPreparedListener();
    }
}
