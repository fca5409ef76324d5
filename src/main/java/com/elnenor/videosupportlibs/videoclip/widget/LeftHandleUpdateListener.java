/*
 * Moves the left handle's outer edge to each animated x value and redraws; progress is left alone
 * here and is set by LeftHandleEndListener when the animation ends.
 */
package com.elnenor.videosupportlibs.videoclip.widget;

import android.animation.ValueAnimator;

 class LeftHandleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final VideoSelectView selectView;

     LeftHandleUpdateListener(VideoSelectView selectView) {
        this.selectView = selectView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float animatedX = (float) animation.getAnimatedValue();
        selectView.leftHandleX = animatedX;
        selectView.invalidate();
    }
}
