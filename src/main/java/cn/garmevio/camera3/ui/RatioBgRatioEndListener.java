/*
 * Passes animator lifecycle events to the owning RatioBgViewV2's two listeners. The start goes to
 * animationListener. The end goes first to listener, with the owner's ratio, and then to
 * animationListener.
 */
package cn.garmevio.camera3.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RatioBgRatioEndListener extends AnimatorListenerAdapter {
    final RatioBgViewV2 owner;

    RatioBgRatioEndListener(
            RatioBgViewV2 owner
    ) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (owner.animationListener != null) {
            owner.animationListener.onAnimationStart();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // owner.ratio is read when the animation finishes, not when it started.
        if (owner.listener != null) {
            owner.listener.onRatioAnimEnd(owner.ratio);
        }
        if (owner.animationListener != null) {
            owner.animationListener.onAnimationEnd();
        }
    }
}
