/*
 * Animator end handler that marks the page's animation as finished. It then clears any view
 * Animation left on both the given view and the page's bottomView.
 */
package cn.garmevio.frame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FrameAnimEndListener extends AnimatorListenerAdapter {
    final FramePage page;
    final View view;

    FrameAnimEndListener(FramePage framePage, View view) {
        page = framePage;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        page.animFinished = true;
        view.clearAnimation();
        page.bottomView.clearAnimation();
    }
}
