/*
 * Holds back the seek-bar stop-tracking report until a scroll of the list ends; the animator
 * listener registers it when an expansion finishes mid-scroll.
 */
package cn.garmevio.filter4.recycle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class FilterItemScrollListener extends RecyclerView.OnScrollListener {
    final FilterItem item;

    FilterItemScrollListener(FilterItem item) {
        this.item = item;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // The listener removes itself after firing, so stop tracking is reported only once.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.removeOnScrollListener(this);
            if (item.progressListener != null) {
                item.progressListener.onStopTracking(item.seekBar);
            }
        }
        // Other states such as dragging or settling pass through with no action.
        super.onScrollStateChanged(recyclerView, newState);
    }
}
