/*
 * Forwards SliderView drags to the seek bar's public listener. It turns the slider's pixel offset
 * into a fraction of the track, which is the seek bar width minus the slider width, and multiplies
 * that by the duration. On release it also decodes the frame at that position into the slider.
 */
package com.velrivex.common.video.widget;

import android.graphics.Bitmap;

import com.elnenor.media.AVUtils;

class SliderListenerImpl implements SliderView.SliderListener {
    final VideoFirstFrameSeekBar owner;

    SliderListenerImpl(VideoFirstFrameSeekBar v) {
        owner = v;
    }

    @Override
    public void onSliderMoved(int rpx, long pts) {
        // For example, a 1000 px bar, a 100 px slider and rpx 450 give 0.5, so a duration of 20000
        // reports 10000.
        float percentage = (float) rpx / (owner.getWidth() - owner.slider.getWidth());

        if (owner.sliderListener != null) {
            owner.sliderListener.onSliderMoved(rpx, (long) (owner.videoDuration * percentage));
        }
    }

    @Override
    public void onSliderReleased() {
        float percentage = (float) owner.slider.getLeft() / (owner.getWidth() - owner.slider.getWidth());

        Bitmap bmp = AVUtils.avDecodeOneFrame(owner.videoPath,
                (long) (owner.videoDuration * percentage),
                false,
                true,
                0);
        owner.slider.setImageBitmap(bmp);

        if (owner.sliderListener != null) {
            owner.sliderListener.onSliderReleased();
        }
    }
}
