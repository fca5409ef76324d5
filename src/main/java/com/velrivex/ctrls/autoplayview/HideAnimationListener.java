/*
 * Finishes the control panel's hide animation by setting the panel to GONE when the animation
 * ends.
 */
package com.velrivex.ctrls.autoplayview;

import android.view.View;
import android.view.animation.Animation;

/**
 * 控制面板隐藏动画监听
 */
class HideAnimationListener implements Animation.AnimationListener {
    final BaseAutoPlayVideoView view;

    HideAnimationListener(BaseAutoPlayVideoView v) {
        view = v;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // clearAnimation detaches the finished animation from the panel before its visibility
        // becomes GONE.
        view.controlPanel.clearAnimation();
        view.controlPanel.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
