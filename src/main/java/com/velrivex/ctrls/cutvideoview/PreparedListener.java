/*
 * Starts looping playback once the media player is prepared: marks the GL video view prepared,
 * clips it to the view's start and end times (truncated to int), starts it, then enables clipping.
 */
package com.velrivex.ctrls.cutvideoview;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {
    final CutVideoViewV2 video;

    PreparedListener(CutVideoViewV2 video) {
        this.video = video;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        video.videoView.setLoop(true);
        video.videoView.setPrepared(true);
        video.videoView.setClipRange((int) video.startTime, (int) video.endTime);
        video.videoView.start();
        video.clipEnabled = true;
    }
}
