package cn.garmevio.video;

/**
 * A Runnable whose run() only calls start() on the player given at construction.
 */
class VideoPlayerRunner implements Runnable {
    final VideoPlayer player;

    VideoPlayerRunner(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.start();
    }
}
