package com.elnenor.musictemplate.previewEdit.view.preview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Takes the faded controls out of the layout once the save's fade has ended; resetViews brings
 * them back.
 */
class FadeAnimatorListener extends AnimatorListenerAdapter {
    final PreViewLayout layout;

    FadeAnimatorListener(PreViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.toolbar.setVisibility(View.GONE);
        layout.bottomLayout.setVisibility(View.GONE);
        layout.playerControlView.setVisibility(View.GONE);
    }
}
