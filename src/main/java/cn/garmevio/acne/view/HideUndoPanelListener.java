/*
 * Animator listener that makes the undo panel invisible once its hide animation ends, so the panel
 * stays on screen while the animation runs.
 */
package cn.garmevio.acne.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideUndoPanelListener extends AnimatorListenerAdapter {

    final UndoPanel panel;

    HideUndoPanelListener(UndoPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        panel.setVisibility(View.INVISIBLE);
    }
}
