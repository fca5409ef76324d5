/*
 * Animation listener that hides the whole toolbar when its animation ends and then detaches the
 * animation from the toolbar background; start and repeat events do nothing.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.view.View;
import android.view.animation.Animation;

class ToolbarHideListener implements Animation.AnimationListener {
    final Toolbar toolbar;
    ToolbarHideListener(Toolbar toolbar){
        this.toolbar = toolbar;
    }
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        toolbar.setVisibility(View.GONE);
        toolbar.background.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
