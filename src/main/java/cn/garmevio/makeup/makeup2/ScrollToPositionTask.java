/*
 * Delayed scroll for MakeupPanelAnimListener; the selected index is read when the task runs, not
 * when it is posted.
 */
package cn.garmevio.makeup.makeup2;

class ScrollToPositionTask implements Runnable {
    final MakeupPanelAnimListener listener;

    ScrollToPositionTask(MakeupPanelAnimListener liser) {
        this.listener = liser;
    }

    @Override
    public void run() {
        listener.page.scrollToWatermark(listener.page.watermarkAdapter.getSelectedIndex());
    }
}
