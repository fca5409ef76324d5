/*
 * Toggles the top bar around its fade. A show makes it VISIBLE as the fade starts so the alpha
 * change can be seen, and a hide sets it GONE only once the fade to 0 has ended.
 */
package com.elnenor.musictemplate.previewEdit.view.adjustPicture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class TopPanelVisibilityListener extends AnimatorListenerAdapter {
    final AdjustPictureView view;
    final boolean visible;

    TopPanelVisibilityListener(AdjustPictureView adjustPictureView, boolean visible) {
        this.view = adjustPictureView;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!visible && view.topPanel != null) {
            view.topPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (visible && view.topPanel != null) {
            view.topPanel.setVisibility(View.VISIBLE);
        }
    }
}
