/*
 * When run, calls selectById on the shape pager's adapter with the stored position and both flags
 * true; it does nothing if the adapter is null.
 */
package cn.garmevio.camera3.beauty.page;

class ScrollToPositionRunnable implements Runnable {
    final ShapeFramePager pager;
    final int position;


    ScrollToPositionRunnable(ShapeFramePager pager, int position) {
        this.pager = pager;
        this.position = position;
    }

    @Override
    public void run() {
        if (pager.adapter != null) {
            pager.adapter.selectById(position, true, true);
        }
    }
}
