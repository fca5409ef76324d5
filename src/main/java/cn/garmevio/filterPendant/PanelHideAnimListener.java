/*
 * Sets the page's panel view to GONE only when the hide animation ends, so the panel stays visible
 * while it animates out.
 */
package cn.garmevio.filterPendant;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class PanelHideAnimListener extends AnimatorListenerAdapter {
    final FilterPendantPage page;

    PanelHideAnimListener(FilterPendantPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        page.panelView.setVisibility(View.GONE);
    }
}
