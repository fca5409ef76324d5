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
        // The listener stays registered after firing, so every later idle state reports stop
        // tracking again.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (item.progressListener != null) {
                item.progressListener.onStopTracking(item.seekBar);
            }
        }
        super.onScrollStateChanged(recyclerView, newState);
    }
}
