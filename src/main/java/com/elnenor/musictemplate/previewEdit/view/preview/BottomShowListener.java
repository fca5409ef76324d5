/*
 * Handles a bottom panel's show animation, the reverse of the hide path. At animation start it
 * makes the content visible, tells the panel's callback with (true, true), and then forwards the
 * start event to the wrapped listener.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class BottomShowListener extends AnimatorListenerAdapter {
    final BottomLayout layout;
    final Animator.AnimatorListener listener;
    BottomShowListener(BottomLayout layout, Animator.AnimatorListener listener){
        this.layout = layout;
        this.listener = listener;
    }
    @Override
    public void onAnimationStart(Animator animation) {
        layout.contentLayout.setVisibility(View.VISIBLE);
        if (layout.callback != null){
            layout.callback.onControlVisibilityChanged(true,true);
        }
        if (listener != null){
            listener.onAnimationStart(animation);
        }
    }
    /**
     * End events are not forwarded to the wrapped listener; only the start is.
     */
    @Override
    public void onAnimationEnd(Animator animation) {

    }
}
