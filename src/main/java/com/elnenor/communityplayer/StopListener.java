package com.elnenor.communityplayer;

import com.elnenor.communityplayer.myinterface.IMediaPlayer;

/**
 * A stop sets the view state to 8 and reports it. The controller is used without a null check, so
 * it must already be set.
 */
class StopListener implements IMediaPlayer.OnStopListener {
    final CommunityVideoPlayerView view;

    StopListener(CommunityVideoPlayerView view) {
        this.view = view;
    }

    @Override
    public void onStop(IMediaPlayer mp) {
        view.playState = 8;//PlayState.STATE_STOP;
        view.controller.onPlayStateChanged(view.playState);
    }
}
