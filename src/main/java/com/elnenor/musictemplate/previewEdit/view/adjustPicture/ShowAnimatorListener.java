/*
 * Runs around the show animation set. At the start it sets isAnimatingIn, makes the overlay
 * VISIBLE and calls the caller's listener. At the end it clears the flag and calls refreshContent,
 * so the thumbnails load only after the panels have reached their places.
 */
package com.elnenor.musictemplate.previewEdit.view.adjustPicture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShowAnimatorListener extends AnimatorListenerAdapter {
    final Animator.AnimatorListener listener;
    final AdjustPictureView view;

    ShowAnimatorListener(AdjustPictureView adjustPictureView, Animator.AnimatorListener onAnimatorListener) {
        this.view = adjustPictureView;
        this.listener = onAnimatorListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.isAnimatingIn = false;
        // 内容显示完成后刷新数据
        view.refreshContent();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.isAnimatingIn = true;
        view.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onAnimationEnd(animation);
        }
    }
}
