/*
 * When the player reports that it has stopped, sets the bound view's state to 8 and pushes that
 * state to its controller.
 */
package com.velrivex.ctrls.communityvideoplayer;

class PlaybackStateListener implements IMediaPlayer.OnStoppedListener {
    final CommunityVideoPlayerView view;

    PlaybackStateListener(CommunityVideoPlayerView view) {
        this.view = view;
    }

    @Override
    public void onStopped(IMediaPlayer iMediaPlayer) {
        view.currentState = 8;
        view.controller.onPlayStateChanged(view.currentState);
    }
}
