/*
 * Slider callbacks for the first-frame picker: each move seeks the video view to the slider time
 * in ms, which GlVideoView ignores within one second of its current start.
 */
package com.velrivex.common.video;

import com.velrivex.common.video.widget.SliderView;

 class FrameSliderListener implements SliderView.SliderListener {
     final SelectVideoFirstFrameActivity activity;

     FrameSliderListener(SelectVideoFirstFrameActivity activity) {
         this.activity = activity;
     }

    @Override
    public void onSliderMoved(int w, long time) {
        activity.videoView.seekTo((int) time);
    }

    @Override
    public void onSliderReleased() {

    }
}
