/*
 * Posted work that calls scrollAndHighlight for one position, allowing one smooth scroll, on a
 * later turn of the view's message queue.
 */
package cn.garmevio.gufeng.adapter;

class ScrollToPositionRunnable implements Runnable {
    final HorizontalRecyclerViewAdapter adapter;
    final int position;

    ScrollToPositionRunnable(HorizontalRecyclerViewAdapter adapter, int i) {
        this.adapter = adapter;
        position = i;
    }

    @Override
    public void run() {
        adapter.scrollAndHighlight(position, 1);
    }
}
