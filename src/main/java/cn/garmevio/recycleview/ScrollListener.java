/*
 * Keeps the adapter's selectable flag in step with scrolling. The flag is true only in the idle
 * state, so both touch listeners ignore clicks while the list is dragged or settling.
 */
package cn.garmevio.recycleview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class ScrollListener extends RecyclerView.OnScrollListener {

    final AbsAdapter adapter;

    ScrollListener(AbsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        adapter.selectable = newState == RecyclerView.SCROLL_STATE_IDLE;
        super.onScrollStateChanged(recyclerView, newState);
    }
}
