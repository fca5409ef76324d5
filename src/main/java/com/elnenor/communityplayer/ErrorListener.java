package com.elnenor.communityplayer;

import com.elnenor.communityplayer.myinterface.IMediaPlayer;

/**
 * Any player error sets the view state to -1 and passes it to the controller, which must be
 * non-null here. Returning true marks the error as handled.
 */
class ErrorListener implements IMediaPlayer.OnErrorListener {
    final CommunityVideoPlayerView view;

    ErrorListener(CommunityVideoPlayerView view) {
        this.view = view;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        view.playState = -1;// PlayState.STATE_ERROR;
        view.controller.onPlayStateChanged(view.playState);
        return true;//不往外层抛
    }
}
