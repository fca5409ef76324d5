/*
 * Forwards an animator's start and end events to an optional AnimCallback. On end it also removes
 * itself from the owner's animator, so each instance reports one run and must be added again for
 * the next.
 */
package cn.garmevio.home.home4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import cn.garmevio.framework.AnimatorHolder;

class AnimEndListener extends AnimatorListenerAdapter {
    final ScrollGestureController owner;

    final AnimatorHolder.AnimCallback callback;

    AnimEndListener(ScrollGestureController owner, AnimatorHolder.AnimCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }


    @Override
    public void onAnimationEnd(Animator animation) {
        // A null callback is allowed; the listener still detaches itself.
        if (callback != null) {
            callback.onAnimEnd();
        }

        owner.animator.removeListener(this);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (callback != null) {
            callback.onAnimStart();
        }
    }
}
