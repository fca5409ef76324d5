/*
 * Makes the page's panel view visible as soon as the show animation starts, so the panel is on
 * screen for the whole animation.
 */
package cn.garmevio.filterPendant;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class PanelShowAnimListener extends AnimatorListenerAdapter {
    final FilterPendantPage page;

    PanelShowAnimListener(FilterPendantPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        page.panelView.setVisibility(View.VISIBLE);
    }
}
