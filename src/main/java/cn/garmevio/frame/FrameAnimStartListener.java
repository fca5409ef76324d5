/*
 * Tracks whether an Animator is running by setting page.animFinished to false when it starts and
 * to true when it ends.
 */
package cn.garmevio.frame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FrameAnimStartListener extends AnimatorListenerAdapter {
    final FramePage page;

    FrameAnimStartListener(FramePage framePage) {
        page = framePage;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        page.animFinished = true;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        page.animFinished = false;
    }
}
