/*
 * Blocks page input during a fade: ready is cleared at start. At end, ready is restored, the
 * animations of the given view and the page's anim view are cleared, and onFadeEnd runs.
 */
package cn.garmevio.filter4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ViewFadeAnimListener extends AnimatorListenerAdapter {
    final FilterPage page;
    final View view;

    ViewFadeAnimListener(FilterPage page, View view) {
        this.page = page;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        page.ready = true;
        view.clearAnimation();
        page.animView.clearAnimation();
        page.onFadeEnd();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        page.ready = false;
    }
}
