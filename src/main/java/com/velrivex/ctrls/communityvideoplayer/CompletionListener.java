/*
 * When playback ends, marks the bound view as completed and pushes its state to the controller if
 * one is set.
 */
package com.velrivex.ctrls.communityvideoplayer;

class CompletionListener implements IMediaPlayer.OnCompletionListener {
    final CommunityVideoPlayerView view;

    CompletionListener(CommunityVideoPlayerView view) {
        this.view = view;
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // 7: STATE_COMPLETED
        view.currentState = 7;
        CommunityLog.logDebug("onCompletion ——> STATE_COMPLETED");

        // For a looping native player, state 7 is replaced by 8 before the controller hears of it,
        // so the controller sees 8 instead of 7.
        if( view.mediaPlayer.isLooping() && view.playerType == PlayerType.Native ) {
            // 说明是原生状态，需要自己发生循环
            view.currentState = 8;
        }

        if (view.controller != null) {
            view.controller.onPlayStateChanged(view.currentState);
        }
    }
}
