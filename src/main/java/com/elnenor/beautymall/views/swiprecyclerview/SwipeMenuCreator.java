package com.elnenor.beautymall.views.swiprecyclerview;

/**
 * Called per item; fill leftMenu and rightMenu for that position.
 */
public interface SwipeMenuCreator {
    /**
     *
     * @param leftMenu 左侧菜单
     * @param rightMenu 右侧菜单
     * @param position item的位置
     */

    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position);
}
