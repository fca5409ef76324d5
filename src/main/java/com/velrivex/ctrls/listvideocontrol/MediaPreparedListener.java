/*
 * When the MediaPlayer is prepared, this stores its duration in the owner's pendingIndex, which
 * V175ProgressTask reports as the total, then starts playback.
 */
package com.velrivex.ctrls.listvideocontrol;

import android.media.MediaPlayer;

class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    final ListVideoViewV175 owner;
    MediaPreparedListener(ListVideoViewV175 owner) { this.owner = owner; }
    @Override public void onPrepared(MediaPlayer mediaPlayer) {
        this.owner.pendingIndex = mediaPlayer.getDuration();
        mediaPlayer.start();
    }
}
