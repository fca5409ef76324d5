package com.elnenor.communityplayer;

import com.elnenor.communityplayer.myinterface.IMediaPlayer;
import com.elnenor.communityplayer.util.Logger2;

/**
 * Turns the player info codes into view play states and reports each change to the controller. The
 * return value is always false.
 */
class InfoListener implements IMediaPlayer.OnInfoListener {
    final CommunityVideoPlayerView view;

    InfoListener(CommunityVideoPlayerView view) {
        this.view = view;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        // 9527 sets the state to playing (3) whatever the state was before.
        if (what == 9527) {
            view.playState = 3;// PlayState.STATE_PLAYING;
            view.controller.onPlayStateChanged(view.playState);
            Logger2.debug("onInfo ——> MEDIA_INFO_VIDEO_RENDERING_START：STATE_PLAYING");
        } else if (what == 9528) {
            // Buffering that starts while the view is paused (4), or is already buffering while
            // paused (6), stays in the paused variant (6). Any other state becomes buffering while
            // playing (5).
            if (view.playState == 4
                    || view.playState == 6) {
                view.playState = 6;// PlayState.STATE_BUFFERING_PAUSED;
                Logger2.debug("onInfo ——> MEDIA_INFO_BUFFERING_START：STATE_BUFFERING_PAUSED");
            } else {
                view.playState = 5;// PlayState.STATE_BUFFERING_PLAYING;
                Logger2.debug("onInfo ——> MEDIA_INFO_BUFFERING_START：STATE_BUFFERING_PLAYING");
            }
            view.controller.onPlayStateChanged(view.playState);
        } else if (what == 9529) {
            // At most one of these two branches runs, because a 5 becomes 3 and not 6. Example:
            // the view is paused at 4, then 9528 sets 6, then 9529 sets 4 again. Buffering from
            // state 3 goes 3 to 5 to 3.
            if (view.playState == 5) {
                view.playState = 3;// PlayState.STATE_PLAYING;
                view.controller.onPlayStateChanged(view.playState);
                Logger2.debug("onInfo ——> MEDIA_INFO_BUFFERING_END： STATE_PLAYING");
            }
            if (view.playState == 6) {
                view.playState = 4;
                view.controller.onPlayStateChanged(view.playState);
                Logger2.debug("onInfo ——> MEDIA_INFO_BUFFERING_END： STATE_PAUSED");
            }
        }
        return false;
    }
}
