/*
 * Reports the start and end of a full-scale animation to the view's bottomLayoutCallBack through
 * onAdjustRotate, passing fullScale and a fraction of 0 at the start and 1 at the end. At the
 * start it sets rotateStarted and isAnimatingOut, so update frames are forwarded and show or hide
 * calls are refused. At the end it clears both isAnimatingOut and rotateFinished.
 */
package com.elnenor.musictemplate.previewEdit.view.adjustPicture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

//全屏动画监听器
class FullScaleAnimatorListener extends AnimatorListenerAdapter {
    final AdjustPictureClickListener controller;
    final boolean fullScale;

    FullScaleAnimatorListener(AdjustPictureClickListener adjustPictureClickListener, boolean fullScale) {
        this.controller = adjustPictureClickListener;
        this.fullScale = fullScale;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        controller.adjustPictureView.rotateFinished = false;
        controller.adjustPictureView.isAnimatingOut = false;
        if (controller.adjustPictureView.bottomLayoutCallBack != null)
            controller.adjustPictureView.bottomLayoutCallBack.onAdjustRotate(AdjustConfig.AnimState.ANIM_END, this.fullScale, 1.0F);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        controller.adjustPictureView.rotateStarted = true;
        controller.adjustPictureView.rotateFinished = false;
        controller.adjustPictureView.isAnimatingOut = true;
        if (controller.adjustPictureView.bottomLayoutCallBack != null) {
            controller.adjustPictureView.bottomLayoutCallBack.onAdjustRotate(AdjustConfig.AnimState.ANIM_START, this.fullScale, 0.0F);
        }
    }
}
