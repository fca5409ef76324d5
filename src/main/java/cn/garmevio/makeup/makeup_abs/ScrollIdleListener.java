/*
 * Waits for a RecyclerView to come to rest, then detaches the container's stored scroll listener
 * and tells the container's progress listener to start tracking its seek bar.
 */
package cn.garmevio.makeup.makeup_abs;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class ScrollIdleListener extends RecyclerView.OnScrollListener{
    final BaseItemWithAlphaFrContainer container;

    ScrollIdleListener(BaseItemWithAlphaFrContainer container) {
        this.container = container;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The container's scrollListener field is removed, not this object, so detaching works
            // only when that field holds the instance that was registered.
            recyclerView.removeOnScrollListener(container.scrollListener);
            // The cast requires any non-null progressListener to be a SeekBarTrackingListener; any
            // other type throws ClassCastException.
            if (container.progressListener != null) {
                ((BaseItemWithAlphaFrContainer.SeekBarTrackingListener) container.progressListener)
                        .onStartTracking(container.seekBar);
            }
        }
        super.onScrollStateChanged(recyclerView, newState);
    }
}
