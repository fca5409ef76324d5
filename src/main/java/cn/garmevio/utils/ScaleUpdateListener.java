/*
 * Copies each animated value to both scale axes of the owner's current targetView, so all three
 * animators of a ScaleTouchListener drive the same view evenly.
 */
package cn.garmevio.utils;

import android.animation.ValueAnimator;

class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener{
    final ScaleTouchListener owner;

    ScaleUpdateListener(ScaleTouchListener listener) {
        this.owner=listener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float val=(float)animation.getAnimatedValue();
        owner.targetView.setScaleX(val);
        owner.targetView.setScaleY(val);
    }
}
