/*
 * Scroll listener that an adapter registers after starting a smooth scroll, so it can try
 * highlighting the target again once the list comes to rest. It records drag and settle events in
 * the adapter's shared isDragging and isSettling flags. When the list goes idle, it either retries
 * with its remaining count or, if the user dragged, gives up.
 */
package cn.garmevio.gufeng.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class ScrollIdleListener extends RecyclerView.OnScrollListener {
    final HorizontalRecyclerViewAdapter adapter;
    final int position;
    final int remaining;

    ScrollIdleListener(HorizontalRecyclerViewAdapter adapter, int i, int remainingCount) {
        this.adapter = adapter;
        position = i;
        remaining = remainingCount;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
            default:
                break;

            case RecyclerView.SCROLL_STATE_IDLE:
                // Retries only when settling began without a drag; after a drag it clears the flags
                // and drops the retry. The listener removes itself first so the retry fires once.
                if (!adapter.isDragging && adapter.isSettling) {
                    adapter.isDragging = false;
                    adapter.isSettling = false;

                    if (adapter.recyclerView != null) {
                        adapter.recyclerView.removeOnScrollListener(this);
                    }
                    adapter.scrollAndHighlight(position, remaining);
                } else if (adapter.isDragging) {
                    adapter.isDragging = false;
                    adapter.isSettling = false;

                    if (adapter.recyclerView != null) {
                        adapter.recyclerView.removeOnScrollListener(this);
                    }
                }
                break;

            case RecyclerView.SCROLL_STATE_DRAGGING:
                // Any drag marks the scroll as user-driven, which cancels the retry at the next
                // idle.
                adapter.isDragging = true;
                break;

            case RecyclerView.SCROLL_STATE_SETTLING:
                // A settle is recorded only if no drag came before it, and later settles leave the
                // flag as it is.
                if (!adapter.isDragging && !adapter.isSettling) {
                    adapter.isSettling = true;
                }
                break;

        }
    }
}
