/*
 * Asks a row to animate its left or right menu open.
 */
package com.elnenor.beautymall.views.swiprecyclerview;

/**
 * 打开左右两侧的滑动菜单
 */
public interface Openable {
    void smoothOpenLeftMenu();

    void smoothOpenRightMenu();
}
