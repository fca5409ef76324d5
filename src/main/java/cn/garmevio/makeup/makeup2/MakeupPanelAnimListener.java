/*
 * Drives the end of a watermark panel animation: page.animFinished is false while it runs and true
 * after, and autoSelect chooses between hiding the panel and scrolling the list to the selected
 * watermark.
 */
package cn.garmevio.makeup.makeup2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class MakeupPanelAnimListener extends AnimatorListenerAdapter {
    final MakeupSPage page;
    final boolean     autoSelect;

    MakeupPanelAnimListener(MakeupSPage page, boolean autoSel) {
        this.page = page;
        this.autoSelect = autoSel;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        page.animFinished = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        page.animFinished = true;
        if (!autoSelect) {
            page.watermarkPanel.setVisibility(View.GONE);
        } else {
            page.watermarkRecyclerView.smoothScrollToPosition(page.watermarkAdapter.getSelectedIndex());
            // A second scroll through page.scrollToWatermark is posted on the panel to run 150 ms
            // after the smooth scroll starts.
            page.watermarkPanel.postDelayed(new ScrollToPositionTask(this), 150);
        }
    }
}
