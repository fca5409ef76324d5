/*
 * Runs around the hide animation set. At the start it sets isAnimatingIn and passes the start
 * event on to the caller's listener, if there is one. At the end it clears that flag and sets the
 * whole overlay GONE.
 */
package com.elnenor.musictemplate.previewEdit.view.adjustPicture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideAnimatorListener extends AnimatorListenerAdapter {
    final Animator.AnimatorListener listener;
    final AdjustPictureView view;

    HideAnimatorListener(AdjustPictureView adjustPictureView, Animator.AnimatorListener onAnimatorListener) {
        this.view = adjustPictureView;
        this.listener = onAnimatorListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.isAnimatingIn = false;
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.isAnimatingIn = true;
        if (listener != null) {
            listener.onAnimationStart(animation);
        }
    }
}
