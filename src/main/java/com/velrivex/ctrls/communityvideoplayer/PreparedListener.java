/*
 * Once the player is prepared, marks the view as prepared, applies the saved mute preference to
 * the controller, and starts playback. It then seeks to the saved resume point and, after that, to
 * any requested skip position.
 */
package com.velrivex.ctrls.communityvideoplayer;

import com.velrivex.utils.UserDataStore;

class PreparedListener implements IMediaPlayer.OnPreparedListener {
    final CommunityVideoPlayerView view;

    PreparedListener(CommunityVideoPlayerView view) {
        this.view = view;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // 2: STATE_PREPARED
        view.currentState = 2;
        // 查询静音状态的值，如果查询不到则默认为false
        final boolean mute = (Boolean) UserDataStore.getUserData(view.getContext(), "voice_mute", false);

        if (view.controller != null) {
            // 可能为空
            view.controller.setVoiceMute(mute);
            // 刷新状态
            view.controller.onPlayStateChanged(view.currentState);
        }
        CommunityLog.logDebug("onPrepared ——> STATE_PREPARED");

        // Playback starts before any seek, so the seeks below move a stream that is already
        // playing.
        view.mediaPlayer.start();


        // 从上次播放的位置继续
        if (view.continueFromLastPosition ) {
            // The saved position is looked up for this video URL through the view's context.
            long duration = SeekPositionCalculator.getPlayPosition(view.context, view.videoUrl);
            view.mediaPlayer.seekTo((int) duration);
        }


        // Runs after the resume seek, so a nonzero skipToPosition wins over the saved position; 0
        // means no skip.
        if (view.skipToPosition != 0)
        {
            view.mediaPlayer.seekTo((int) view.skipToPosition);
        }
    }
}
