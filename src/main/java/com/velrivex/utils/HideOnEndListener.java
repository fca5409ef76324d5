/*
 * Animation listener used by the hide path of AnimationHelper that detaches a view from its parent
 * once its exit animation has finished.
 */
package com.velrivex.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * 隐藏动画的监听器
 */
final class HideOnEndListener implements Animation.AnimationListener {
    final View               view;
    final ViewGroup parent;

    HideOnEndListener(View view,ViewGroup parent)
    {
        this.view = view;
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The view is hidden first and then removed, so it does not reappear in its final frame
        // before it is detached.
        view.setVisibility(View.GONE);
        parent.removeView(view);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
