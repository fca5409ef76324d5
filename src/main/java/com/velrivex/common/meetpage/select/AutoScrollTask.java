/*
 * Moves the pager to the next position with animation and reposts itself after the interval; with
 * fewer than two images or no view pager, the loop stops.
 */
package com.velrivex.common.meetpage.select;

class AutoScrollTask implements Runnable {
    final AutoScrollViewPager pager;

    AutoScrollTask(AutoScrollViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        if (pager.imageCount > 1 && pager.viewPager != null) {
            pager.viewPager.setCurrentItem(pager.position + 1, true);
            pager.handler.postDelayed(pager.autoScrollTask, pager.interval);
        }
    }
}
