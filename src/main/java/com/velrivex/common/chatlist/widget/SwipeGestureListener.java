/*
 * Sets a swipe-menu layout's isFling flag when a leftward fling passes the layout's thresholds.
 * The flag is cleared again on each down.
 */
package com.velrivex.common.chatlist.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    final SwipeMenuLayout layout;
    SwipeGestureListener(SwipeMenuLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // 按下时重置快速滑动标记。
        layout.isFling = false;
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // 向左滑动的距离超过阈值且横向速度低于上限时，记为一次快速滑动。
        if (e1.getX() - e2.getX() > layout.minFlingDistance
                && velocityX < layout.maxFlingVelocity) {
            layout.isFling = true;
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
