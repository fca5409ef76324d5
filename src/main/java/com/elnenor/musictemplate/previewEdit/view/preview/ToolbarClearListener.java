/*
 * Animation listener that, when the animation ends, detaches it from the toolbar background
 * without changing visibility. ToolbarHideListener does the same but also hides the toolbar.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.view.animation.Animation;

class ToolbarClearListener implements Animation.AnimationListener {
    final Toolbar toolbar;
    ToolbarClearListener(Toolbar toolbar){
        this.toolbar = toolbar;
    }
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        toolbar.background.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
