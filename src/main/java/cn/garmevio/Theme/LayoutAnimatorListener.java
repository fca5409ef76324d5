/*
 * Animator listener for a BaseAnimationLayout that clears animFinished when an animation starts
 * and, when it ends, calls the layout's click listener with the layout.
 */
package cn.garmevio.Theme;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class LayoutAnimatorListener extends AnimatorListenerAdapter {
    final BaseAnimationLayout layout;

    LayoutAnimatorListener(BaseAnimationLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        layout.animFinished = false;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (layout.clickListener != null) {
            layout.clickListener.onClick(layout);
        }
        // Set after the callback, so code inside onClick still sees animFinished as false.
        layout.animFinished = true;
    }
}
