/*
 * Resets both the animating and overScrolling flags on the OverScrollView once the attached
 * animation ends. This happens whether the animation finished or was cancelled.
 */
package cn.garmevio.beautify4.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class OverScrollEndListener extends AnimatorListenerAdapter {
    final OverScrollView overScrollView;

    OverScrollEndListener(OverScrollView overScrollView) {
        this.overScrollView = overScrollView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        overScrollView.animating = false;
        overScrollView.overScrolling = false;
    }
}
