/*
 * Per-frame callback for a RatioBgViewV2 animation: stores the animated integer in the owner's
 * ratioAnimEnd, redraws it, and passes the animated fraction to its animationListener.
 */
package cn.garmevio.camera3.ui;

import android.animation.ValueAnimator;

class RatioBgEndUpdater implements ValueAnimator.AnimatorUpdateListener {
    final RatioBgViewV2 owner;

    RatioBgEndUpdater(RatioBgViewV2 owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, or this cast throws.
        int value = (Integer) animation.getAnimatedValue();
        owner.ratioAnimEnd = value;
        owner.invalidate();
        if (owner.animationListener != null) {
            owner.animationListener.onAnimationUpdate(animation.getAnimatedFraction());
        }
    }
}
