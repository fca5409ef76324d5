/*
 * Routes clicks on the picture-adjust panel's complete, rotate and full-ratio buttons to actions
 * on the owning AdjustPictureView. Each click first reports an event through ToastUtils2.onEvent.
 * The click is then ignored while the view is animating out. Rotate and full-ratio cancel any
 * running animation and put a fresh 0 to 1 ValueAnimator in the view's shared rotateAnimator
 * field. They hand per-frame and end-of-run work to listener objects that receive this listener.
 * Rotating first switches the view to full-ratio mode when it is not already in it.
 */
package com.elnenor.musictemplate.previewEdit.view.adjustPicture;

import android.animation.ValueAnimator;
import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

import com.elnenor.videotemplatelibs.R;

import app.util.toast.ToastUtils2;

class AdjustPictureClickListener extends ScaleTouchListener {
    /**
     * Owning view; its buttons, isAnimatingOut flag, callback and rotateAnimator field are read
     * and written directly from here.
     */
    final AdjustPictureView adjustPictureView;

    AdjustPictureClickListener(AdjustPictureView adjustPictureView) {
        this.adjustPictureView = adjustPictureView;
    }

    @Override
    public void onClick(View view) {
        // Buttons are matched by identity, so only the exact button instances held by the view
        // trigger these branches.
        if (view == adjustPictureView.completeButton) {
            ToastUtils2.onEvent(adjustPictureView.getContext(), R.string.照片视频调整_完成画幅);
            // The event is reported even when the click is then swallowed. Otherwise dismissal is
            // left entirely to the callback, which may be null, in which case nothing happens.
            if (adjustPictureView.isAnimatingOut) {
                return;
            }else{
                if (adjustPictureView.bottomLayoutCallBack != null){
                    adjustPictureView.bottomLayoutCallBack.onAdjustDismiss();
                }
                return;
            }
        }

        if (view == adjustPictureView.rotateButton) {
            ToastUtils2.onEvent(adjustPictureView.getContext(), R.string.照片视频调整_旋转90);
            if (adjustPictureView.isAnimatingOut) return;
            // Any running animator is stopped before the shared rotateAnimator field is
            // overwritten.
            adjustPictureView.cancelAnimation();

            // 旋转时自动切换到铺满画幅
            if (!adjustPictureView.isCurrentFullScale()) {
                adjustPictureView.setFullRatioType(true);
                adjustPictureView.setFullRatioBtn(true);
            }

            // The animator only yields a progress value from 0 to 1. What changes on each frame
            // and at the end is decided by RotateUpdateListener and RotateAnimatorListener.
            adjustPictureView.rotateAnimator = ValueAnimator.ofFloat(0f, 1.0f);
            adjustPictureView.rotateAnimator.addUpdateListener(new RotateUpdateListener(this));
            adjustPictureView.rotateAnimator.addListener(new RotateAnimatorListener(this));
            adjustPictureView.rotateAnimator.start();
            return;
        }

        if (view == adjustPictureView.fullRatioButton) {
            ToastUtils2.onEvent(adjustPictureView.getContext(),R.string.照片视频调整_铺满画幅);
            if (adjustPictureView.isAnimatingOut) return;
            adjustPictureView.cancelAnimation();

            // 切换绘制类型
            boolean bBefore = adjustPictureView.isCurrentFullScale();
            // Toggle: if the current state is full scale (true), bAfter is false, so type, button
            // and both listeners all receive false.
            boolean bAfter = !bBefore;

            // The type and button are switched before the animation starts, so the listeners run
            // against the new state.
            adjustPictureView.setFullRatioType(bAfter);
            adjustPictureView.setFullRatioBtn(bAfter);

            adjustPictureView.rotateAnimator = ValueAnimator.ofFloat(0f, 1.0f);
            // The same rotateAnimator field carries the scale animation, so cancelAnimation and
            // the isAnimatingOut checks cover both kinds.
            adjustPictureView.rotateAnimator.addUpdateListener(new FullScaleUpdateListener(this, bAfter));
            adjustPictureView.rotateAnimator.addListener(new FullScaleAnimatorListener(this, bAfter));
            adjustPictureView.rotateAnimator.start();
            return;
        }
    }
}
