/*
 * On any player error, puts the bound view into the error state and tells its controller if one is
 * set.
 */
package com.velrivex.ctrls.communityvideoplayer;

class ErrorListener implements IMediaPlayer.OnErrorListener {
    final CommunityVideoPlayerView view;

    ErrorListener(CommunityVideoPlayerView view) {
        this.view = view;
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        // -1: STATE_ERROR
        view.currentState = -1;
        if (view.controller != null) {
            view.controller.onPlayStateChanged(view.currentState);
        }
        // Returning true reports the error as handled.
        return true;
    }
}
