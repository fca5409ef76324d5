/*
 * When run, sets the page's isCapturing flag back to false.
 */
package cn.garmevio.camera3;

class ResetAnimFlagRunnable implements Runnable {
    final CameraPageV4 page;

    ResetAnimFlagRunnable(CameraPageV4 page) {
        this.page = page;
    }


    @Override
    public void run() {
        page.isCapturing = false;
    }
}
