/*
 * When run, sets the CameraPageV3's clickLocked flag back to false.
 */
package cn.garmevio.camera3;

class PageV3ResetRunnable implements Runnable {
    final CameraPageV3 page;
    PageV3ResetRunnable(CameraPageV3 page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.clickLocked = false;
    }
}
