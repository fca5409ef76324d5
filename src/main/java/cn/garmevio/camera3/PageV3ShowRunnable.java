/*
 * Calls the page's showWaitDialog with true when run, so showing the wait dialog can be posted as
 * a task.
 */
package cn.garmevio.camera3;

class PageV3ShowRunnable implements Runnable {
    final CameraPageV3 page;

    PageV3ShowRunnable(CameraPageV3 units) {
        page = units;
    }

    @Override
    public void run() {
        page.showWaitDialog(true);
    }
}
