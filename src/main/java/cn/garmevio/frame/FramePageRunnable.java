/*
 * Adapts the page's runPendingTask to a Runnable; run() only delegates to it.
 */
package cn.garmevio.frame;

class FramePageRunnable implements Runnable {
    final FramePage page;

    FramePageRunnable(FramePage framePage) {
        page = framePage;
    }

    @Override
    public void run() {
        page.runPendingTask();
    }
}
