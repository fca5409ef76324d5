/*
 * Moves the right handle's outer edge to each animated x value and redraws; progress is left alone
 * here and is set by RightHandleEndListener when the animation ends.
 */
package com.elnenor.videosupportlibs.videoclip.widget;

import android.animation.ValueAnimator;

 class RightHandleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final VideoSelectView selectView;

     RightHandleUpdateListener(VideoSelectView selectView) {
        this.selectView = selectView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float animatedX = (float) animation.getAnimatedValue();
        selectView.rightHandleX = animatedX;
        selectView.invalidate();
    }
}
