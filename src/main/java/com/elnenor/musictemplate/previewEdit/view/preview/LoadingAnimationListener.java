/*
 * When its animation ends, sizes the save-loading progress from the player view, shows it, and
 * then tells the layout's callback.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.view.View;
import android.view.animation.Animation;

class LoadingAnimationListener implements Animation.AnimationListener {
    final PreViewLayout layout;
    /**
     * Fractions of the player size: with a player 1080 wide and widthRatio 0.5, the progress gets
     * a width of 540.
     */
    final float widthRatio;
    final float heightRatio;

    LoadingAnimationListener(PreViewLayout layout, float widthRatio, float heightRatio) {
        this.layout = layout;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.layout.saveLoadingLayout.layoutProgress(this.layout.topOffset, this.layout.activity.playerView.getHeight(), this.layout.activity.playerView.getWidth() * this.widthRatio, this.layout.activity.playerView.getHeight() * this.heightRatio, this.layout.ratio);
        this.layout.saveLoadingLayout.setVisibility(View.VISIBLE);
        // layout.callback must be set by the time the animation ends, because this call has no
        // null check.
        this.layout.callback.onSaveLoadingShown();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
