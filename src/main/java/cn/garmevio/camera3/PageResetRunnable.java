/*
 * A deferred call that submits the page's video record and then clears isRecordingStarting, in
 * that order.
 */
package cn.garmevio.camera3;

class PageResetRunnable implements Runnable {
    final CameraPageV3 page;

    PageResetRunnable(final CameraPageV3 page) { this.page = page; }

    @Override
    public void run() {
        page.submitVideoRecord();
        page.isRecordingStarting = false;
    }
}
