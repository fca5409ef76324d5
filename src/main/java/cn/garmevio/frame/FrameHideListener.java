/*
 * Animator end handler that hides the colour button once its hide animation finishes.
 */
package cn.garmevio.frame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FrameHideListener extends AnimatorListenerAdapter {
    final FramePage page;

    FrameHideListener(FramePage framePage) {
        page = framePage;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        page.colorBtn.setVisibility(View.GONE);
    }
}
