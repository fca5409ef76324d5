/*
 * Forwards the player's events to its AutoPlayVideoView: it toggles the loading bar and sets the
 * aspect layout's ratio from the video's size.
 */
package cn.garmevio.video.exomediaplayer;

import com.google.android.exoplayer2.ExoPlaybackException;

/** AutoPlayVideoView's player events: the first frame hides the placeholder, the end is told. */
class AutoPlayCallback implements VideoPlayerCallback {
    final AutoPlayVideoView owner;

    AutoPlayCallback(AutoPlayVideoView owner) {
        this.owner = owner;
    }

    @Override
    public int getStartPosition() {
        // Playback always starts from the beginning.
        return 0;
    }

    @Override
    public void onPlay() {
        owner.progressBar.setVisibility(android.view.View.GONE);
    }

    @Override
    public void onBuffering() {
        // The loading bar shows during buffering only when the config asks for it.
        if (owner.config.showLoading) {
            owner.progressBar.setVisibility(android.view.View.VISIBLE);
        }
    }

    @Override
    public void onComplete() {
        owner.onPlayComplete();
    }

    @Override
    public void onError(ExoPlaybackException error) {
        error.printStackTrace();
    }

    @Override
    public void onFirstFrame() {
        owner.onFirstFrame();
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        if (height > 0) {
            // The pixel ratio corrects for non-square pixels: 1280x720 with a ratio of 1 gives
            // 1.78; the height check avoids dividing by zero.
            owner.aspectLayout.setAspectRatio(width * pixelWidthHeightRatio / height);
        }
    }
}
