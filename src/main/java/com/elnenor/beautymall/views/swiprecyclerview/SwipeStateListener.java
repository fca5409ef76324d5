/*
 * Receives the swiped menu with its state, direction and distance.
 */
package com.elnenor.beautymall.views.swiprecyclerview;

/**
 * 监听滑动状态的变化。
 */

public interface SwipeStateListener {
    void onSwipe(SwipeCloseable menuView, int state, int direction, int distance);
}
