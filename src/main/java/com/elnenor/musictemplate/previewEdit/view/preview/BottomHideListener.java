/*
 * Wraps an optional animator listener for a bottom panel's hide animation. When the animation ends
 * it hides the panel content, tells the panel's callback with (false, true), and then forwards the
 * end event.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class BottomHideListener extends AnimatorListenerAdapter {
    final BottomLayout layout;
    final Animator.AnimatorListener listener;
    BottomHideListener(BottomLayout layout, Animator.AnimatorListener listener){
        this.layout = layout;
        this.listener = listener;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        // The content is already GONE by the time the callback and the wrapped listener run.
        layout.contentLayout.setVisibility(View.GONE);
        if (layout.callback != null){
            layout.callback.onControlVisibilityChanged(false,true);
        }
        if (listener != null){
            listener.onAnimationEnd(animation);
        }
    }
}
