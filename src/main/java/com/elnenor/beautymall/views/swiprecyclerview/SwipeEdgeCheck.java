/*
 * Lets a swipe menu say whether it may currently be swiped open.
 */
package com.elnenor.beautymall.views.swiprecyclerview;

public interface SwipeEdgeCheck {
    /**
     * 是否可以滑动菜单。
     * @return true是，false否。
     */
    boolean canSwipe();
}
