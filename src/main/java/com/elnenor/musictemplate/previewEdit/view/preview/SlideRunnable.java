/*
 * Runnable that hides the text input layout. When visible is true, it slides the layout down over
 * 240 ms and SlideAnimationListener hides it at the end; when visible is false, it hides the
 * layout at once.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class SlideRunnable implements Runnable {
    final boolean visible;
    final EditCurTextInputLayout layout;
    SlideRunnable(EditCurTextInputLayout layout, boolean visible){
        this.layout = layout;
        this.visible = visible;
    }
    @Override
    public void run() {
        if (visible) {
            // slide down out of view, then hide
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
            animation.setDuration(240);
            animation.setAnimationListener(new SlideAnimationListener(this));
            layout.startAnimation(animation);
        }else{
            // No animation or listener is involved on this path.
            layout.setVisibility(View.GONE);
        }
    }
}
