/*
 * Reports the start and end of a rotate animation to bottomLayoutCallBack through onAdjustScale,
 * with a fixed -90.0 argument and a fraction of 0 at the start and 1 at the end. At the start it
 * sets rotateStarted and isAnimatingOut and clears rotateFinished, so RotateUpdateListener
 * forwards frames. At the end it sets rotateFinished and clears isAnimatingOut, which allows show
 * and hide again.
 */
package com.elnenor.musictemplate.previewEdit.view.adjustPicture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

//旋转动画监听器
class RotateAnimatorListener extends AnimatorListenerAdapter {
    final AdjustPictureClickListener controller;

    RotateAnimatorListener(AdjustPictureClickListener adjustPictureClickListener) {
        this.controller = adjustPictureClickListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Stays true until cancelAnimation, a full-scale run ends or the next rotate run starts,
        // which drops any later update events.
        controller.adjustPictureView.rotateFinished = true;
        controller.adjustPictureView.isAnimatingOut = false;
        if (controller.adjustPictureView.bottomLayoutCallBack != null)
            controller.adjustPictureView.bottomLayoutCallBack.onAdjustScale(AdjustConfig.AnimState.ANIM_END, -90.0F, 1.0F);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        controller.adjustPictureView.rotateStarted = true;
        controller.adjustPictureView.rotateFinished = false;
        controller.adjustPictureView.isAnimatingOut = true;
        if (controller.adjustPictureView.bottomLayoutCallBack != null)
            controller.adjustPictureView.bottomLayoutCallBack.onAdjustScale(AdjustConfig.AnimState.ANIM_START, -90.0F, 0.0F);
    }
}
