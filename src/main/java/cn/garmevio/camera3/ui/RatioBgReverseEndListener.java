/*
 * When its animation ends, calls onReverseAnimEnd on the owning RatioBgViewV2's listener, and
 * skips the call while that listener is null.
 */
package cn.garmevio.camera3.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RatioBgReverseEndListener extends AnimatorListenerAdapter {
    final RatioBgViewV2 owner;

    RatioBgReverseEndListener(RatioBgViewV2 owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (owner.listener != null) {
            owner.listener.onReverseAnimEnd();
        }
    }
}
