/*
 * On each animation frame, passes lastX, the animated int, and that value's place between
 * minOffset and maxOffset to the owner's listener.
 */
package cn.garmevio.home.home4;

import android.animation.ValueAnimator;

class ScrollAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ScrollGestureController owner;

    ScrollAnimUpdateListener(ScrollGestureController owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast needs an animator over Integer values. A value equal to maxOffset gives a ratio
        // of 1, and minOffset gives 0.
        int value = (Integer) valueAnimator.getAnimatedValue();
        owner.listener.scrollRight((int) owner.lastX, value, (value - owner.minOffset) / (owner.maxOffset - owner.minOffset));
    }
}
