/*
 * Releases the page's overlayView if one exists, removes it from the page and nulls the field. The
 * page is reached through the listener that posted this task.
 */
package cn.garmevio.live;

class RemoveViewTask implements Runnable {
    final RemoveAfterAnimationListener listener;

    RemoveViewTask(RemoveAfterAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.page.overlayView != null) {
            listener.page.overlayView.release();
        }
        listener.page.removeView(listener.page.overlayView);
        listener.page.overlayView = null;
    }
}
