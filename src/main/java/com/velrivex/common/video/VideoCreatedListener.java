/*
 * Once the GL surface exists, loads the cut view's video, then binds player listeners, which
 * GlVideoView drops until setVideoPath creates the player.
 */
package com.velrivex.common.video;

 class VideoCreatedListener implements GlVideoView.OnCreatedCallback {
     final CutVideoViewV2 view;

     VideoCreatedListener(CutVideoViewV2 view) {
         this.view = view;
     }

    @Override
    public void onCreated() {
        view.videoView.setVideoPath(view.videoUrl);
        view.bindVideoListener();
    }
}
