/*
 * Animator listener that clears any view animation on the given view when the animator ends; the
 * start callback does nothing.
 */
package cn.garmevio.makeup.makeup2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ClearAnimationListener extends AnimatorListenerAdapter {
    final View view;
    final MakeupSPage page;

    ClearAnimationListener(MakeupSPage page, View view) {
        this.page = page;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A null view is accepted and simply skipped.
        if (view != null) {
            view.clearAnimation();
        }
    }
}
