/*
 * Animator listener that makes the undo panel visible as soon as its show animation starts, so the
 * animation itself can be seen.
 */
package cn.garmevio.acne.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShowUndoPanelListener extends AnimatorListenerAdapter {

    final UndoPanel panel;

    ShowUndoPanelListener(UndoPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        panel.setVisibility(View.VISIBLE);
    }
}
