/*
 * A deferred call that hides the given page's panel when it runs.
 */
package cn.garmevio.camera3;

class PageRefreshRunnable implements Runnable {
    final CameraPageV4 page;

    PageRefreshRunnable(final CameraPageV4 page) { this.page = page; }

    @Override
    public void run() {
        page.hidePanel();
    }
}
