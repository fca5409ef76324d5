/*
 * Passes progress-bar drag events to a VideoView: a touch or drag sets isSeeking, which pauses
 * progress updates, and release clears it and seeks unless the playback callback reports paused.
 */
package cn.garmevio.video;

/**
 * 进度条拖动监听：拖动时标记正在拖动，松开后跳转到对应位置。
 */
class VideoProgressAdapter implements VideoProgressView.ProgressListener {
    final VideoView view;

    VideoProgressAdapter(VideoView view) {
        this.view = view;
    }

    @Override
    public void onSeekStart(long value) {
        view.isSeeking = true;
        view.updateProgressUi();
        if (view.playbackCallback != null) {
            view.playbackCallback.onSeekStart();
        }
    }

    @Override
    public void onSeekEnd(long value) {
        view.isSeeking = false;
        boolean paused = view.playbackCallback != null && view.playbackCallback.isPause();
        // While paused the seek and onSeekEnd are both skipped, though isSeeking is already
        // cleared.
        if (paused) {
            return;
        }
        view.seekTo(value);
        if (view.playbackCallback != null) {
            view.playbackCallback.onSeekEnd(value);
        }
    }

    @Override
    public void onSeekTouch(long value) {
        view.isSeeking = true;
    }

}
