package com.elnenor.beautymall.views.swiprecyclerview;

/**
 * 滑动状态变化的监听。
 */

public interface SwipeMenuChangeListener {
    /**
     * 滑动菜单发生了变化。
     *
     * @param oldMenu   变化前的菜单。
     * @param newMenu   变化后的菜单。
     * @param direction 变化的方向：左或者右。
     */
    void onMenuChanged(SwipeMenu oldMenu, SwipeMenu newMenu, int direction);
}
