/*
 * Implements press-and-hold comparison. Pressing swaps the filter view's image for the page's
 * compare bitmap, and lifting, cancelling or putting down a second finger swaps the stored image
 * back. The displayed image is kept in savedBitmap between the two events, so a non-null
 * savedBitmap marks an active swap.
 */
package cn.garmevio.filter4;

import android.view.MotionEvent;
import android.view.View;

import cn.garmevio.statistics.MyBeautyStat;

class CompareTouchListener implements View.OnTouchListener {
    final FilterPage page;

    CompareTouchListener(FilterPage page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Touches during an animation or while locked are ignored but still consumed, because the
        // method returns true either way.
        if (page.ready && !page.locked) {
            switch (motionEvent.getActionMasked() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    page.setCompareMode(page.compareMode);
                    MyBeautyStat.onEvent(2131823360);
                    page.comparing = true;
                    // Swaps only when both images exist, nothing is stored yet and the view is not
                    // already comparing, so a repeated down cannot overwrite the saved image.
                    if (!(page.filterView.getOrgImage() == null || page.compareBitmap == null)
                            && page.savedBitmap == null && !page.filterView.getIsCompare()) {
                        page.savedBitmap = page.filterView.getOrgImage();
                        page.filterView.setCompare(page.compareBitmap, true);
                        page.setViewUIEnabled(true);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                // A second finger ends the comparison the same way a lift does.
                case MotionEvent.ACTION_POINTER_DOWN:
                    page.comparing = false;
                    // Restores only when a swap was made, then clears savedBitmap so the next
                    // press can store a fresh image.
                    if (!(page.savedBitmap == null || page.filterView.getOrgImage() == null)
                            && page.filterView.getIsCompare()) {
                        page.filterView.setCompare(page.savedBitmap, false);
                        page.savedBitmap = null;
                        page.setViewUIEnabled(true);
                    }
                    break;
            }
        }
        return true;
    }
}
