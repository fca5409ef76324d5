/*
 * Second stage of a sub-list scroll: once the smooth scroll has had time to move, it aligns the
 * selected item's view.
 */
package cn.garmevio.camera3.beauty.recycler;

import androidx.recyclerview.widget.RecyclerView;

class ScrollToViewRunnable implements Runnable {
    final SmoothScrollRunnable holder;

    ScrollToViewRunnable(SmoothScrollRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.adapter.recyclerView != null) {
            // findViewByPosition gives null when the selected position is not laid out.
            holder.adapter.scrollToItemView(holder.adapter.recyclerView.getLayoutManager().findViewByPosition(holder.adapter.selectedIndex));
        }
    }
}
