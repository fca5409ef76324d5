/*
 * Animation listener that makes a text layout's title bar visible as soon as its animation starts.
 * End and repeat events do nothing, so the title bar stays visible.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.view.View;
import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {
    final EditTextLayout layout;
    ShowAnimationListener(EditTextLayout layout){
        this.layout = layout;
    }
    @Override
    public void onAnimationStart(Animation animation) {
        layout.titleBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
