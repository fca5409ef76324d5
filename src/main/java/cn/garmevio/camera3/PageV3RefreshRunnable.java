/*
 * Calls the page's showWaitDialog with false when run, so hiding the wait dialog can be posted as
 * a task.
 */
package cn.garmevio.camera3;

class PageV3RefreshRunnable implements Runnable {
    final CameraPageV3 page;

    PageV3RefreshRunnable(CameraPageV3 units) {
        page = units;
    }

    @Override
    public void run() {
        page.showWaitDialog(false);
    }
}
