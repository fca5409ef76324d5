/*
 * Runnable whose run requests a new layout pass on the HorizontalListView it was built with.
 */
package cn.garmevio.widget;

class HorizontalListViewLayoutRunnable implements Runnable {
    final HorizontalListView view;

    HorizontalListViewLayoutRunnable(HorizontalListView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestLayout();
    }
}
