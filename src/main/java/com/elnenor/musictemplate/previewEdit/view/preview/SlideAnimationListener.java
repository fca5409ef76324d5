/*
 * Listener for the slide-out animation that SlideRunnable starts. It keeps the input layout
 * visible while it slides and hides the layout once the slide finishes.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.view.View;
import android.view.animation.Animation;

class SlideAnimationListener implements Animation.AnimationListener {
    final SlideRunnable owner;
    SlideAnimationListener(SlideRunnable owner){
        this.owner = owner;
    }
    @Override
    public void onAnimationStart(Animation animation) {
        owner.layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The finished animation is detached before the layout is set to GONE.
        owner.layout.clearAnimation();
        owner.layout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
