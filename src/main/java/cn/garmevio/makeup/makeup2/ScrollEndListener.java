/*
 * One-shot scroll listener. When the list becomes idle, it unregisters the item's scroll listener
 * and sends the held-back animation end to the item's seek callback.
 */
package cn.garmevio.makeup.makeup2;

import androidx.recyclerview.widget.RecyclerView;

class ScrollEndListener extends RecyclerView.OnScrollListener {
    final Makeup2ListItem item;

    ScrollEndListener(Makeup2ListItem item) {
        this.item = item;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView,
                                     int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Unregistering first stops later idle events from reporting the same end again.
            recyclerView.removeOnScrollListener(item.scrollListener);
            if (item.seekCallback != null) {
                item.seekCallback.onAnimEnd(item.seekBar);
            }
        }
        super.onScrollStateChanged(recyclerView, newState);
    }
}
