/*
 * When the size view's animation ends, clears it and leaves visibility unchanged, unlike
 * HideAnimationListener, which also sets the view GONE.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.view.animation.Animation;

class ClearAnimationListener implements Animation.AnimationListener {
    final SizeSelectView view;

    ClearAnimationListener(SizeSelectView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.view.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
