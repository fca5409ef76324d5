/*
 * Sets the page's row view to GONE only when the hide animation ends, so the row stays visible
 * while it animates out.
 */
package cn.garmevio.filterPendant;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class RowHideAnimListener extends AnimatorListenerAdapter {
    final FilterPendantPage page;

    RowHideAnimListener(FilterPendantPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        page.rowView.setVisibility(View.GONE);
    }
}
