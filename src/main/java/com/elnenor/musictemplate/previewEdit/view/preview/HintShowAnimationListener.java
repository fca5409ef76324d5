/*
 * Animation listener that makes a text layout's edit panel visible when its animation starts. The
 * panel therefore shows for the whole animation; end and repeat events do nothing.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.view.View;
import android.view.animation.Animation;

class HintShowAnimationListener implements Animation.AnimationListener {
    final EditTextLayout layout;
    HintShowAnimationListener(EditTextLayout layout){
        this.layout = layout;
    }
    @Override
    public void onAnimationStart(Animation animation) {
        layout.editPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
