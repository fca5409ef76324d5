/*
 * When the first-frame picker's video is prepared, marks the view prepared so seeks are honored,
 * then seeks to 0; start sets the flag that enables drawing and the pause right after holds the
 * picture still.
 */
package com.velrivex.common.video;

import android.media.MediaPlayer;

 class FirstFramePreparedListener implements MediaPlayer.OnPreparedListener {
     final SelectVideoFirstFrameActivity activity;

     FirstFramePreparedListener(SelectVideoFirstFrameActivity activity) {
         this.activity = activity;
     }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.videoView.setPrepared(true);
        activity.videoView.seekTo(0);
        activity.videoView.start();
        activity.videoView.pause();
    }
}
