/*
 * When the enter animation ends, sets the page's uiEnabled so input is accepted again, and clears
 * leftover animations from the given view and the page's bottom layout.
 */
package cn.garmevio.filterPendant;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class EnterAnimatorListener extends AnimatorListenerAdapter {
    final FilterPendantPage page;
    final View view;

    EnterAnimatorListener(FilterPendantPage page, View v) {
        this.page = page;
        view = v;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        page.uiEnabled = true;
        view.clearAnimation();
        page.bottomLayout.clearAnimation();
    }
}
