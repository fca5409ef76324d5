/*
 * Disables touch handling on the owning ScaleTouchListener while its reset animation runs, and
 * enables it again when the animation ends.
 */
package cn.garmevio.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ResetAnimatorListener extends AnimatorListenerAdapter{
    final ScaleTouchListener owner;

    ResetAnimatorListener(ScaleTouchListener listener) {
        super();
        owner=listener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator calls onAnimationEnd after a cancel as well, so touches are re-enabled either
        // way.
        owner.enabled=true;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.enabled=false;
    }
}
