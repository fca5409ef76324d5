/*
 * Forwards each frame's Float animated value to bottomLayoutCallBack.onAdjustScale with
 * ANIM_UPDATE and -90.0. It does so only when a callback is set and only between the start and end
 * events of RotateAnimatorListener, so frames that arrive after the end are dropped.
 */
package com.elnenor.musictemplate.previewEdit.view.adjustPicture;

import android.animation.ValueAnimator;

//旋转动画更新监听器
class RotateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AdjustPictureClickListener controller;

    RotateUpdateListener(AdjustPictureClickListener adjustPictureClickListener) {
        this.controller = adjustPictureClickListener;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (controller.adjustPictureView.rotateStarted && !controller.adjustPictureView.rotateFinished &&
                controller.adjustPictureView.bottomLayoutCallBack != null) {
            controller.adjustPictureView.bottomLayoutCallBack.onAdjustScale(AdjustConfig.AnimState.ANIM_UPDATE, -90.0F, ((Float) valueAnimator.getAnimatedValue()).floatValue());
        }
    }
}
