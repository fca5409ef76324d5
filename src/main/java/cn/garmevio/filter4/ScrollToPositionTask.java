/*
 * Scrolls the page's watermark list to the adapter's selected index, read when the task runs
 * rather than when it is posted.
 */
package cn.garmevio.filter4;

class ScrollToPositionTask implements Runnable {
    final ExpandAnimListener listener;

    ScrollToPositionTask(ExpandAnimListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.page.scrollToPosition(listener.page.watermarkAdapter.getSelectedIndex());
    }
}
