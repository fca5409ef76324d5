/*
 * A contract for animated closing of swipe menus, on both sides or one.
 */
package com.elnenor.beautymall.views.swiprecyclerview;

public interface Closeable {

    void smoothCloseMenu();
    void smoothCloseMenu(int duration);
    void smoothCloseLeftMenu();
    void smoothCloseRightMenu();

}
