/*
 * Smooth-scrolls the sub-list toward its selected index, then after 150 ms posts the pass that
 * positions the selected item's view.
 */
package cn.garmevio.camera3.beauty.recycler;

import androidx.recyclerview.widget.RecyclerView;

class SmoothScrollRunnable implements Runnable {
    final ShapeSubAdapter adapter;

    SmoothScrollRunnable(ShapeSubAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if (adapter.recyclerView != null) {
            adapter.recyclerView.smoothScrollToPosition(adapter.selectedIndex);
            adapter.recyclerView.postDelayed(new ScrollToViewRunnable(this), 150);
        }
    }
}
