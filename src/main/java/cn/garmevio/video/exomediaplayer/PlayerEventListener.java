/*
 * Maps ExoPlayer events onto ExoVideoPlayer's flags and its VideoPlayerCallback. Errors clear
 * ready and playing. READY sets ready, and also playing when playback was requested. ENDED sets up
 * a seek to the start position for the next play. Each callback call is skipped when no callback
 * is set.
 */
package cn.garmevio.video.exomediaplayer;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;

class PlayerEventListener extends PlayerListenerAdapter{
    final ExoVideoPlayer owner;

    PlayerEventListener(ExoVideoPlayer outter){
        this.owner = outter;
    }
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        owner.ready = false;
        owner.playing = false;
        if(owner.callback != null)
            owner.callback.onError(error);
        return;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if(playbackState == Player.STATE_BUFFERING && owner.player != null){
            // Buffering before playback was requested is not reported.
            if(owner.playing){//正在播放下需要显示缓冲指示
                if(owner.callback != null)
                    owner.callback.onBuffering();

            }
        }
        // READY recurs after each buffering pause, so onPlay can fire more than once per playback.
        if(playbackState == Player.STATE_READY){
            owner.ready = true;
            if(playWhenReady){
                owner.playing = true;
                if(owner.callback != null)
                    owner.callback.onPlay();
            }
        }
        if(playbackState == Player.STATE_ENDED){
            owner.playing = false;
            owner.needsSeek = true;
            if(owner.callback != null)
                owner.callback.onComplete();
            // Looping calls play after onComplete, and play consumes needsSeek by seeking to the
            // start position first.
            if(owner.resumeOnEnd)
                owner.play();
        }
    }


    @Override
    public void onRenderedFirstFrame() {
            if(owner.callback != null)
                owner.callback.onFirstFrame();
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        if(owner.callback != null)
            owner.callback.onVideoSizeChanged(width, height,unappliedRotationDegrees,pixelWidthHeightRatio);
    }

}
