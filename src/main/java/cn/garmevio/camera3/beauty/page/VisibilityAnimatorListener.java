/*
 * Tracks the pager's isAnimating flag and shows or hides its animated view around a single show or
 * hide animation.
 */
package cn.garmevio.camera3.beauty.page;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    final ShapeFramePager pager;
    final boolean visible;


    VisibilityAnimatorListener(ShapeFramePager framePager, boolean show) {
        this.pager = framePager;
        visible = show;
    }


    @Override
    public void onAnimationStart(Animator animation) {
        this.pager.isAnimating = true;
        // A show makes the view visible at the start, so the animation can be seen as it runs.
        if (visible) {
            this.pager.animatedView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // isAnimating is cleared at the end of both show and hide animations.
        this.pager.isAnimating = false;
        // hide the view once the animation has finished
        if (!this.visible) {
            this.pager.animatedView.setVisibility(View.GONE);
        }
    }
}
