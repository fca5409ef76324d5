/*
 * When run, simulates a click on the intro page's first item through its touch listener, and does
 * nothing if either is still null.
 */
package cn.garmevio.live;

class IntroDelayedRunnable implements Runnable {

    final LiveIntroPage page;

    IntroDelayedRunnable(LiveIntroPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        if (page.touchListener != null && page.firstItem != null) {
            page.touchListener.onClick(page.firstItem);
        }
    }
}
