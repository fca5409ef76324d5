/*
 * Per-frame callback that stores the animated integer in the owner's ratioAnimStart and
 * invalidates the owner; the animator must produce Integer values for the cast to succeed.
 */
package cn.garmevio.camera3.ui;

import android.animation.ValueAnimator;

class RatioBgStartUpdater implements ValueAnimator.AnimatorUpdateListener {
    final RatioBgViewV2 owner;

    RatioBgStartUpdater(RatioBgViewV2 owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        owner.ratioAnimStart = value;
        owner.invalidate();
    }
}
