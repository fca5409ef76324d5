/*
 * Handles a new video size: the texture view is fitted to the w by h frame, the size is passed to
 * the controller when one exists, and the size is logged.
 */
package com.velrivex.ctrls.communityvideoplayer;

class VideoSizeListener implements IMediaPlayer.OnVideoSizeChangedListener {
    final CommunityVideoPlayerView view;

    VideoSizeListener(CommunityVideoPlayerView view) {
        this.view = view;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int w, int h) {
        if( view.playerType == PlayerType.Native ){
        }

        // Runs for every player type, since the branch above has no effect.
        view.textureView.adaptVideoSize(w, h);
        if (view.controller != null) {
            view.controller.onVideoSizeChanged(w, h);
        }
        CommunityLog.logDebug("onVideoSizeChanged ——> width：" + w + "， height：" + h );
    }
}
