/*
 * Toggles the bottom panel's visibility around its slide. For a show, the panel becomes VISIBLE
 * when the slide starts; for a hide, it becomes GONE only when the slide ends, so it stays drawn
 * while moving out of view.
 */
package com.elnenor.musictemplate.previewEdit.view.adjustPicture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

//底部面板动画监听器
class BottomPanelVisibilityListener extends AnimatorListenerAdapter {
    final AdjustPictureView view;
    final boolean visible;

    BottomPanelVisibilityListener(AdjustPictureView adjustPictureView, boolean visible) {
        this.view = adjustPictureView;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!visible && view.bottomPanel != null) {
            view.bottomPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (visible && view.bottomPanel != null) {
            view.bottomPanel.setVisibility(View.VISIBLE);
        }
    }
}
