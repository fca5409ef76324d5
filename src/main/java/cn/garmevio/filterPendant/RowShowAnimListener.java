/*
 * Makes the page's row view visible when the show animation starts, so the row is on screen for
 * the whole animation.
 */
package cn.garmevio.filterPendant;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class RowShowAnimListener extends AnimatorListenerAdapter {
    final FilterPendantPage page;

    RowShowAnimListener(FilterPendantPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        page.rowView.setVisibility(View.VISIBLE);
    }
}
