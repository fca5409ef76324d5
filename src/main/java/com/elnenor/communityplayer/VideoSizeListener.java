package com.elnenor.communityplayer;

import com.elnenor.communityplayer.myinterface.IMediaPlayer;
import com.elnenor.communityplayer.util.Logger2;

/**
 * Sends a new video size to the texture view, but only for the Native player type. It also passes
 * the size to the controller when one exists, and always logs it.
 */
class VideoSizeListener implements IMediaPlayer.OnVideoSizeChangedListener {
    final CommunityVideoPlayerView view;

    VideoSizeListener(CommunityVideoPlayerView view) {
        this.view = view;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, final int width, final int height) {
        if (view.playerType == PlayerType.Native) {
            view.textureView.adaptVideoSize(width, height);
        }
        if (view.controller != null) {
            view.controller.onVideoSizeChanged(width, height);
        }
        Logger2.debug("onVideoSizeChanged ——> width：" + width + "， height：" + height);
    }
}
