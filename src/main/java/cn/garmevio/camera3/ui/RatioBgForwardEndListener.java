/*
 * When its animation ends, calls onForwardAnimEnd on the owning RatioBgViewV2's listener, or does
 * nothing while that listener is null.
 */
package cn.garmevio.camera3.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RatioBgForwardEndListener extends AnimatorListenerAdapter {
    final RatioBgViewV2 owner;

    RatioBgForwardEndListener(RatioBgViewV2 owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (owner.listener != null) {
            owner.listener.onForwardAnimEnd();
        }
    }
}
