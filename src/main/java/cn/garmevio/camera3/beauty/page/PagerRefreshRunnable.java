/*
 * Clears the shape adapter's selection when run; pager.adapter must be non-null at that point.
 */
package cn.garmevio.camera3.beauty.page;

class PagerRefreshRunnable implements Runnable {
    final ShapeFramePager pager;


    PagerRefreshRunnable(ShapeFramePager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        this.pager.adapter.clearSelection();
    }
}
