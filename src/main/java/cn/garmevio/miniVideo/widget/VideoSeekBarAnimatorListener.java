/*
 * Drives the seek bar from a ValueAnimator: on each frame the animated value, which must be a
 * Float or the cast fails, is passed to setProgress with the flag set to true.
 */
package cn.garmevio.miniVideo.widget;

import android.animation.ValueAnimator;

class VideoSeekBarAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final VideoSeekBar seekBar;

    VideoSeekBarAnimatorListener(VideoSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progress = (float) animation.getAnimatedValue();
        seekBar.setProgress(progress, true);
    }
}
