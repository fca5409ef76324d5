/*
 * Callback that fills one row's SwipeMenu2 with items.
 */
package com.velrivex.common.chatlist.widget;

public interface SwipeMenuCreator {
    void create(SwipeMenu2 menu);
}
