package cn.garmevio.video.exomediaplayer;

/** The auto-hide of AutoPlayVideoView's controls, posted 3 s after they show. */
class AutoHideRunnable implements Runnable {
    final AutoPlayVideoView owner;

    AutoHideRunnable(AutoPlayVideoView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fadeOutControls();
    }
}
