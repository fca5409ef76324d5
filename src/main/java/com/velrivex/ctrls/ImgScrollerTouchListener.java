/*
 * Touch handler for the scroller that turns a horizontal drag into one previous or next step and a
 * tap into a click, and pauses the auto-advance runnable for the length of the gesture.
 * ACTION_DOWN cancels the pending runnable and stores the start x in pendingCount, and ACTION_UP
 * or ACTION_CANCEL post the runnable again after interval. isPaused allows one step per gesture,
 * and isAnimating and canClick record whether the finger stayed near where it started.
 */
package com.velrivex.ctrls;

import android.view.MotionEvent;
import android.view.View;

import com.velrivex.utils.CommonUtils;

class ImgScrollerTouchListener implements View.OnTouchListener {
    final ImgScroller scroller;

    ImgScrollerTouchListener(ImgScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (this.scroller.isDestroyed) {
            this.scroller.getParent().requestDisallowInterceptTouchEvent(true);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.scroller.handler.removeCallbacks(this.scroller.pendingRunnable);
                // With scrolling disabled the gesture is consumed without arming paging or
                // resetting the click flags.
                if (!this.scroller.isScrollEnabled) {
                    this.scroller.isPaused = false;
                    return true;
                }
                this.scroller.isPaused = true;
                this.scroller.isAnimating = true;
                this.scroller.canClick = true;
                this.scroller.pendingCount = (int) event.getX();
                break;
            case MotionEvent.ACTION_UP:
                this.scroller.handler.postDelayed(this.scroller.pendingRunnable, this.scroller.interval);
                // A click fires on release if either flag is still true; both are set on a down
                // with paging enabled and are cleared only when a move passes the 10-unit
                // threshold.
                if ((this.scroller.isAnimating || this.scroller.canClick) && this.scroller.clickListener != null) {
                    this.scroller.clickListener.onClick(this.scroller);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.scroller.isPaused) {
                    int deltaX = ((int) event.getX()) - this.scroller.pendingCount;
                    // A drag of more than scaleBaseWidth(20) to the right shows the previous image
                    // and one to the left shows the next. Clearing isPaused blocks any further
                    // step until the next down, and the parent is told not to intercept the rest
                    // of the gesture.
                    if (deltaX > CommonUtils.scaleBaseWidth(20)) {
                        this.scroller.showPrevious();
                        this.scroller.isPaused = false;
                        this.scroller.getParent().requestDisallowInterceptTouchEvent(true);
                    } else if (deltaX < (-CommonUtils.scaleBaseWidth(20))) {
                        this.scroller.showNext();
                        this.scroller.isPaused = false;
                        this.scroller.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // Movement past scaleBaseWidth(10) cancels the click, so a drag between 10 and
                    // 20 scaled units neither pages nor clicks.
                    if (Math.abs(deltaX) > CommonUtils.scaleBaseWidth(10)) {
                        this.scroller.isAnimating = false;
                        this.scroller.canClick = false;
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                this.scroller.handler.postDelayed(this.scroller.pendingRunnable, this.scroller.interval);
                break;
        }
        // Returning true for every action keeps the remaining events of the gesture coming to this
        // view.
        return true;
    }
}
