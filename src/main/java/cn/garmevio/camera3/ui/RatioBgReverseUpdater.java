/*
 * Per-frame callback for the reverse animation: copies the animated integer into the owner's
 * animValue, the field the forward updater also writes, and redraws.
 */
package cn.garmevio.camera3.ui;

import android.animation.ValueAnimator;

class RatioBgReverseUpdater implements ValueAnimator.AnimatorUpdateListener {
    final RatioBgViewV2 owner;

    RatioBgReverseUpdater(RatioBgViewV2 owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        owner.animValue = value;
        owner.invalidate();
    }
}
