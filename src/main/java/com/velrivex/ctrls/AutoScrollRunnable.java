/*
 * Advances the scroller by one image, then reposts the scroller's pending runnable after its
 * interval while loading is on and the scroller is not destroyed.
 */
package com.velrivex.ctrls;

// 显示下一张，自动轮播时继续定时
class AutoScrollRunnable implements Runnable {
    final ImgScroller scroller;

    AutoScrollRunnable(ImgScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void run() {
        scroller.showNext();
        if (scroller.loading && !scroller.isDestroyed) {
            scroller.handler.postDelayed(scroller.pendingRunnable, scroller.interval);
        }
    }
}
