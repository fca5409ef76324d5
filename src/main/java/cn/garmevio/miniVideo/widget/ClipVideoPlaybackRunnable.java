/*
 * Deferred task, posted 50 ms after onPlay by ClipVideoPlayerListener, that fades out the clip
 * view's cover image.
 */
package cn.garmevio.miniVideo.widget;

class ClipVideoPlaybackRunnable implements Runnable {
    final ClipVideoPlayerListener owner;

    ClipVideoPlaybackRunnable(ClipVideoPlayerListener playerListener) {
        owner = playerListener;
    }

    @Override
    public void run() {
        owner.clipView.fadeOutCover();
    }
}
