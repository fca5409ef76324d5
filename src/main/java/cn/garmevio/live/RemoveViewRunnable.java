/*
 * Releases the live page's overlay view if there is one, then removes it from the page and drops
 * the reference so it is not reused.
 */
package cn.garmevio.live;

class RemoveViewRunnable implements Runnable {

    final RemoveViewAnimListener owner;

    RemoveViewRunnable(RemoveViewAnimListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        if (owner.page.overlayView != null) {
            owner.page.overlayView.release();
        }
        owner.page.removeView(owner.page.overlayView);
        owner.page.overlayView = null;
    }
}
