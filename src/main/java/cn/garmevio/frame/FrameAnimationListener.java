/*
 * View-Animation counterpart of the animator listeners. It only sets page.animFinished to true on
 * end; start and repeat are ignored.
 */
package cn.garmevio.frame;

import android.view.animation.Animation;

class FrameAnimationListener implements Animation.AnimationListener {
    final FramePage page;

    FrameAnimationListener(FramePage framePage) {
        page = framePage;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        page.animFinished = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
