/*
 * Once the local MediaPlayer is prepared, binds it and the loading bar to the seek bar, realigns
 * the loading icon and starts playback.
 */
package com.velrivex.ctrls.autoplayview;

import android.media.MediaPlayer;

/**
 * 本地视频---准备好回调
 */
class LocalPreparedListener implements MediaPlayer.OnPreparedListener {
    final AutoPlayVideoViewByLocal localView;

    LocalPreparedListener(AutoPlayVideoViewByLocal view) {
        localView = view;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        localView.seekBar.bindPlayer(localView.player, localView.loadingBar);
        localView.alignLoadingIcon();
        // MediaPlayer allows start only after preparation, so playback begins here.
        localView.player.start();
    }
}
