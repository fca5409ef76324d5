/*
 * Pauses auto-scrolling while the user drags the pager and restarts it when the touch ends. While
 * the dot group is enabled, it keeps the dots shown during the gesture and schedules them to hide
 * afterwards. Every branch returns false, so the touch still reaches the pager for normal swiping.
 */
package com.velrivex.common.meetpage.select;

import android.view.MotionEvent;
import android.view.View;

class AutoScrollTouchListener implements View.OnTouchListener {
    final AutoScrollViewPager pager;

    AutoScrollTouchListener(AutoScrollViewPager pager) {
        this.pager = pager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case android.view.MotionEvent.ACTION_CANCEL:
            case android.view.MotionEvent.ACTION_UP:
            case android.view.MotionEvent.ACTION_OUTSIDE:
                // Removing the task first leaves only one pending scroll task, so repeated up or
                // cancel events don't stack several timers.
                pager.handler.removeCallbacks(pager.autoScrollTask);
                pager.handler.postDelayed(pager.autoScrollTask, pager.interval);
                if (pager.dotGroupVisible) {
                    pager.hideDotsDelayed();
                }
                return false;
            case android.view.MotionEvent.ACTION_DOWN:
                if (pager.dotGroupVisible) {
                    // Cancels a pending dot hide so the dots stay visible while the finger is
                    // down.
                    pager.dotContainer.removeCallbacks(pager.hideDotsTask);
                }
                return false;
            case android.view.MotionEvent.ACTION_MOVE:
                pager.handler.removeCallbacks(pager.autoScrollTask);
                pager.dotContainer.clearAnimation();
                if (pager.dotGroupVisible) {
                    pager.dotContainer.setVisibility(View.VISIBLE);
                }
                return false;
            default:
                return false;
        }
    }
}
