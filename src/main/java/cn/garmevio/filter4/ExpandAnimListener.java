/*
 * Tracks the panel open and close animation. At start it clears ready and sets animating, and at
 * end it reverses both. When closing it then hides the panel, and when opening it scrolls the
 * watermark list to the selected entry.
 */
package cn.garmevio.filter4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ExpandAnimListener extends AnimatorListenerAdapter {
    final FilterPage page;
    final boolean visible;

    ExpandAnimListener(FilterPage page, boolean visible) {
        this.page = page;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.page.ready = true;
        this.page.animating = false;
        if (!visible) {
            page.panelView.setVisibility(View.GONE);
        } else {
            page.recyclerView.smoothScrollToPosition(page.watermarkAdapter.getSelectedIndex());
            // After the smooth scroll, a direct scroll to the selected index follows 150 ms later
            // through ScrollToPositionTask.
            page.panelView.postDelayed(new ScrollToPositionTask(this), 150);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.page.ready = false;
        this.page.animating = true;
    }
}
