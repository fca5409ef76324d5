/*
 * Connects drag gestures on the seek bar to the player. Touching the thumb pauses playback, and
 * releasing it hands the bar to seekPlayer.
 */
package com.velrivex.ctrls.autoplayview;

import android.widget.SeekBar;

/**
 * seek条滑动变化监听
 *
 */
class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final VideoSeekBar videoSeekBar;

    SeekBarChangeListener(VideoSeekBar v) {
        videoSeekBar = v;
    }

    /**
     * Progress changes during the drag are ignored, so the player moves only when the touch ends.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        videoSeekBar.pausePlayback();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        videoSeekBar.seekPlayer(seekBar);
    }
}
