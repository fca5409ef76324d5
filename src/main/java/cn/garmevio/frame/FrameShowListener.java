/*
 * Animator start handler that makes the colour button visible so it can be seen while it animates
 * in.
 */
package cn.garmevio.frame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FrameShowListener extends AnimatorListenerAdapter {
    final FramePage page;

    FrameShowListener(FramePage framePage) {
        page = framePage;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        page.colorBtn.setVisibility(View.VISIBLE);
    }
}
