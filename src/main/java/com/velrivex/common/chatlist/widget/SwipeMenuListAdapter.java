/*
 * Adapts a swipe-menu list adapter to its SwipeMenuListView, reading the view's fields at call
 * time. Menu building is handed to the view's menuCreator, and menu item clicks go to its
 * onMenuItemClickListener.
 */
package com.velrivex.common.chatlist.widget;

import android.content.Context;
import android.widget.ListAdapter;

class SwipeMenuListAdapter extends SwipeMenuAdapter2 {

    final SwipeMenuListView menuListView;

    SwipeMenuListAdapter(SwipeMenuListView menuListView, Context context, ListAdapter adapter) {
        super(context, adapter);
        this.menuListView = menuListView;
    }

    @Override
    public void createMenu(SwipeMenu2 menu) {
        if (menuListView.menuCreator != null) menuListView.menuCreator.create(menu);
    }

    @Override
    public void onItemClick(SwipeMenuView view, SwipeMenu2 menu, int index) {
        boolean flag = menuListView.onMenuItemClickListener != null && menuListView.onMenuItemClickListener.onMenuItemClick(menuListView.openMenuLayout,
                view.getPosition(), menu, index);
        // A listener returning true keeps the open menu showing. When there is no listener or it
        // returns false, the open layout is closed.
        if (menuListView.openMenuLayout != null && !flag) {
            menuListView.openMenuLayout.closeMenu();
        }
    }
}
