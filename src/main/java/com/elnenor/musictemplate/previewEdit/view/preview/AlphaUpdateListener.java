/*
 * Applies each frame of a float animator as one alpha to the layout's toolbar, bottom layout and
 * player controls, so all three fade together.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.animation.ValueAnimator;

class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final PreViewLayout layout;

    AlphaUpdateListener(PreViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float animator, such as one made with ValueAnimator.ofFloat.
        float alpha = (float) animation.getAnimatedValue();
        this.layout.toolbar.setAlpha(alpha);
        this.layout.bottomLayout.setAlpha(alpha);
        this.layout.playerControlView.setAlpha(alpha);
    }
}
