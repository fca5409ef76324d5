/*
 * Receives ExoVideoPlayer events: PlayerEventListener calls the on* methods, and play asks
 * getStartPosition where to seek after playback has ended.
 */
package cn.garmevio.video.exomediaplayer;

import com.google.android.exoplayer2.ExoPlaybackException;

public interface VideoPlayerCallback {
    int getStartPosition();
    void onPlay();
    void onBuffering();
    void onComplete();
    void onError(ExoPlaybackException error);
    void onFirstFrame();
    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

}
