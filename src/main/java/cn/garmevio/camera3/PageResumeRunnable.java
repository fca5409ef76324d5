/*
 * Sets mRecordState2 to 2 unless it is below zero, then always asks the page to update its record
 * state.
 */
package cn.garmevio.camera3;

class PageResumeRunnable implements Runnable {
    final CameraPageV3 page;

    PageResumeRunnable(final CameraPageV3 page) { this.page = page; }

    @Override
    public void run() {
        if (page.mRecordState2 > -1) {
            page.mRecordState2 = 2;
        }
        page.updateRecordState();
    }
}
