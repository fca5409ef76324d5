/*
 * When the cut view's video is prepared, enables looping, marks it prepared, limits playback to
 * the selected range, starts it and records that the video is ready.
 */
package com.velrivex.common.video;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final CutVideoViewV2 view;

    VideoPreparedListener(CutVideoViewV2 view) {
        this.view = view;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        view.videoView.setLoop(true);
        view.videoView.setPrepared(true);
        // After setPrepared, so this call's seek to the start time runs.
        view.videoView.setRange((int) view.startTime, (int) view.endTime);
        view.videoView.start();
        view.videoPrepared = true;
    }
}
