/*
 * Animation listener used by the show path of AnimationHelper, which makes the target visible once
 * its entry animation begins.
 */
package com.velrivex.utils;

import android.view.View;
import android.view.animation.Animation;

/**
 * 显示动画的监听器
 */
final class ShowOnStartListener implements Animation.AnimationListener {
    final View target;

    ShowOnStartListener(View target) {
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // showWithAnimation adds the view as INVISIBLE, so it first appears here, on the
        // animation's first frame.
        target.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
