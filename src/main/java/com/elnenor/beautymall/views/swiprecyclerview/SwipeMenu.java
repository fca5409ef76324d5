/*
 * Holds one side's menu items, filled in by a SwipeMenuCreator.
 */
package com.elnenor.beautymall.views.swiprecyclerview;

import java.util.ArrayList;
import java.util.List;

/**
 * 一侧的滑动菜单：SwipeMenuCreator 往里加菜单项
 */
public class SwipeMenu {
    /**
     * Direction tags: 1 for the left side, -1 for the right. They are also passed to click
     * listeners.
     */
    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;

    private final int direction;
    private final List<SwipeMenuItem> items = new ArrayList<>();

    public SwipeMenu(int direction) {
        this.direction = direction;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    /**
     * Returns the live list, so items added through it also land in this menu.
     */
    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }

    public boolean hasMenuItems() {
        return !items.isEmpty();
    }

    public int getDirection() {
        return direction;
    }
}
