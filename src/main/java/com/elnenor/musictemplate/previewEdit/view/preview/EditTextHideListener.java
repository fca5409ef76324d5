/*
 * Hides the edit layout's title bar only once its hide animation ends, so the bar stays visible
 * while it animates.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.view.View;
import android.view.animation.Animation;

class EditTextHideListener implements Animation.AnimationListener {
    final EditTextLayout layout;

    EditTextHideListener(EditTextLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        layout.titleBar.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
