/*
 * Once the first-frame picker's GL surface exists, loads its video and then attaches the prepared
 * listener, which needs the player that setVideoPath creates.
 */
package com.velrivex.common.video;

 class VideoReadyListener implements GlVideoView.OnCreatedCallback {
     final SelectVideoFirstFrameActivity activity;
     final String path;

     VideoReadyListener(SelectVideoFirstFrameActivity activity, String path) {
         this.activity = activity;
         this.path = path;
     }

    @Override
    public void onCreated() {
        activity.videoView.setVideoPath(path);
        activity.setupPreparedListener();
    }
}
