/*
 * Makes a view's width follow a ValueAnimator frame by frame: each animated value becomes the
 * layout width, then a new layout pass is requested.
 */
package com.velrivex.common.minepage;

import android.view.View;

/**
 * TA页 - 宽度动画更新
 */
class AnimatedWidthUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    private final TaActivity activity;
    private final View view;

    AnimatedWidthUpdateListener(TaActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(android.animation.ValueAnimator animation) {
        // The cast to int needs an animator built with Integer values, such as
        // ValueAnimator.ofInt.
        view.getLayoutParams().width = (int) animation.getAnimatedValue();
        view.requestLayout();
    }
}
