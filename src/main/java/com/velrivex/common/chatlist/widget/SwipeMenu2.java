/*
 * Holds the items of one row's swipe menu together with the row view type it was built for. A
 * recycled row uses that type to decide whether its menu still fits. Items keep the order they
 * were added in, and that order is their index in the menu view.
 */
package com.velrivex.common.chatlist.widget;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu2 {

    private Context context;
    /**
     * Stays 0 until setViewType is called.
     */
    private int viewType;
    private List<SwipeMenuItem> menuItems;

    public SwipeMenu2(Context context) {
        this.context = context;
        this.menuItems = new ArrayList<SwipeMenuItem>();
    }

    public Context getContext() {
        return context;
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }

    public int getViewType() {
        return viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
