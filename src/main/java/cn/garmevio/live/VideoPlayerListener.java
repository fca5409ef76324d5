/*
 * Recorder listener for VideoRenderFilter that acts on two events: end of playback moves the
 * filter to state 3, and release stops the recorder and marks it stopped.
 */
package cn.garmevio.live;

import cn.garmevio.video.recorder.VideoRecorder;

class VideoPlayerListener implements VideoRecorder.Listener {

    final VideoRenderFilter owner;

    VideoPlayerListener(VideoRenderFilter filter) {
        this.owner = filter;
    }

    @Override
    public void onStart(VideoRecorder process) {

    }

    @Override
    public void onPause(VideoRecorder process) {

    }

    @Override
    public void onError(VideoRecorder process, String state) {

    }

    @Override
    public void onResume(VideoRecorder process) {

    }

    @Override
    public void onStop(VideoRecorder process) {

    }

    @Override
    public void onPlayEnd(VideoRecorder process) {
        // setState(3) takes effect only from state 1 or 2; from any other state it is ignored.
        owner.setState(3);
    }

    @Override
    public void onRelease(VideoRecorder process) {
        if (process != null) {
            process.stop();
            process.setStopped(true);
        }
    }
}
