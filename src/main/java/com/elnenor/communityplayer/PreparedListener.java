package com.elnenor.communityplayer;

import com.elnenor.communityplayer.myinterface.IMediaPlayer;
import com.elnenor.communityplayer.util.Logger2;
import com.elnenor.communityplayer.util.VideoPositionUtil;

/**
 * When the player is prepared, the state becomes prepared (2), the loading view is hidden if a
 * controller exists, and playback starts. After that, up to two seeks run.
 */
class PreparedListener implements IMediaPlayer.OnPreparedListener {
    final CommunityVideoPlayerView view;

    PreparedListener(CommunityVideoPlayerView view) {
        this.view = view;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        view.playState = 2;//PlayState.STATE_PREPARED;
        if (view.controller != null) {
            view.controller.setLoadingVisible(false);
            view.controller.onPlayStateChanged(view.playState);
        }
        Logger2.debug("onPrepared ——> STATE_PREPARED");
        view.mediaPlayer.start();
        // The saved position seek runs first. A non-zero seekPosition then seeks again and wins.
        // Example: saved 5000 and seekPosition 12000 end at 12000.
        if (view.seekToSavedPosition) {
            // 跳转到保存的播放位置
            long seekToPosition = VideoPositionUtil.getPlayPosition(view.context, view.videoUrl);
            view.mediaPlayer.seekTo((int) seekToPosition);
        }
        if (view.seekPosition != 0) {
            view.mediaPlayer.seekTo((int) view.seekPosition);
        }
    }
}
