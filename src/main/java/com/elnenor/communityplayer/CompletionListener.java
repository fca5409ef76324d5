/*
 * When playback completes, the view's state becomes completed (7) and the controller is told. If
 * the player loops and the view uses the Native player type, the state becomes stop (8) instead;
 * other looping player types stay at 7.
 */
package com.elnenor.communityplayer;

import com.elnenor.communityplayer.myinterface.IMediaPlayer;
import com.elnenor.communityplayer.util.Logger2;

class CompletionListener implements IMediaPlayer.OnCompletionListener {
    final CommunityVideoPlayerView view;

    CompletionListener(CommunityVideoPlayerView view) {
        this.view = view;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        view.playState = 7;// PlayState.STATE_COMPLETED;
        Logger2.debug("onCompletion ——> STATE_COMPLETED");
        if (view.mediaPlayer.isLooping()) {
            if (view.playerType == PlayerType.Native) {
                view.playState = 8;// PlayState.STATE_STOP;
            }
        }
        view.controller.onPlayStateChanged(view.playState);
    }
}
