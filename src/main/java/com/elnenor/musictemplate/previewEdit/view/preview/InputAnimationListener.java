/*
 * Animation listener for the text input layout. It shows the layout as the animation starts and
 * detaches the animation when it ends.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.view.View;
import android.view.animation.Animation;

class InputAnimationListener implements Animation.AnimationListener {
    final EditCurTextInputLayout layout;
    InputAnimationListener(EditCurTextInputLayout layout){
        this.layout = layout;
    }
    @Override
    public void onAnimationStart(Animation animation) {
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the animation is cleared here; the layout stays visible as it was set at start.
        layout.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
