/*
 * Links seek gestures on the progress bar to playback. A drag start pauses the video and sets
 * playing, which makes TemplateVideoPlayerListener ignore progress updates while the thumb moves.
 * On release the flag clears and, unless the callback reports a pause, playback resumes from the
 * chosen time and the callback is told that position.
 */
package cn.garmevio.miniVideo.widget;

import cn.garmevio.video.VideoProgressView;

class TemplateVideoProgressListener implements VideoProgressView.ProgressListener {
    final TemplateVideoView templateView;

    TemplateVideoProgressListener(TemplateVideoView templateView) {
        this.templateView = templateView;
    }

    @Override
    public void onSeekStart(long endTime) {
        templateView.playing = true;
        templateView.pause();
        if (templateView.callback != null) {
            templateView.callback.onPlayPause();
        }
    }

    @Override
    public void onSeeking(long endTime) {
        templateView.playing = true;
    }

    @Override
    public void onSeekEnd(long startTime) {
        templateView.playing = false;
        // With no callback set, playback always resumes from startTime.
        if (templateView.callback == null || !templateView.callback.isPause()) {
            templateView.seekAndPlay(startTime);
            if (templateView.callback != null) {
                templateView.callback.onProgress(startTime);
            }
        }
    }
}
