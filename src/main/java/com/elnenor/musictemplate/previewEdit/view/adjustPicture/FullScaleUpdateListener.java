/*
 * Forwards each frame's animated value to bottomLayoutCallBack.onAdjustRotate with ANIM_UPDATE and
 * the fullScale flag. It does so only when a callback is set, only after a start has set
 * rotateStarted, and only while rotateFinished is false. The animated value must be a Float, or
 * the cast throws.
 */
package com.elnenor.musictemplate.previewEdit.view.adjustPicture;

import android.animation.ValueAnimator;

//调整缩放动画更新监听器
class FullScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AdjustPictureClickListener controller;
    final boolean fullScale;

    FullScaleUpdateListener(AdjustPictureClickListener adjustPictureClickListener, boolean fullScale) {
        this.controller = adjustPictureClickListener;
        this.fullScale = fullScale;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (controller.adjustPictureView.rotateStarted && !controller.adjustPictureView.rotateFinished && controller.adjustPictureView.bottomLayoutCallBack != null) {
            controller.adjustPictureView.bottomLayoutCallBack.onAdjustRotate(AdjustConfig.AnimState.ANIM_UPDATE, this.fullScale, ((Float) valueAnimator.getAnimatedValue()).floatValue());
        }
    }
}
