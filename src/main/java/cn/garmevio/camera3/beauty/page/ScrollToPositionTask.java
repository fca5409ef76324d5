/*
 * Behaves like ScrollToPositionRunnable: when run, it passes the stored position to the adapter's
 * selectById with both flags true and skips a null adapter.
 */
package cn.garmevio.camera3.beauty.page;

class ScrollToPositionTask implements Runnable {
    final ShapeFramePager pager;
    final int position;


    ScrollToPositionTask(ShapeFramePager pager, int position) {
        this.pager = pager;
        this.position = position;
    }

    @Override
    public void run() {
        if (this.pager.adapter != null) {
            this.pager.adapter.selectById(position, true, true);
        }
    }
}
