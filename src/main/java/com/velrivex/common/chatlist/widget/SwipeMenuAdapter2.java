/*
 * Wraps a list adapter so that every row it returns is a SwipeMenuLayout joining the wrapped row
 * view and a menu filled by createMenu. Counts, items, ids, types, observers and enabled state all
 * pass straight to the wrapped adapter, and only getView adds work. The parent handed to getView
 * must be a SwipeMenuListView. Each menu view reports item clicks back to this adapter.
 */
package com.velrivex.common.chatlist.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.velrivex.utils.CommonUtils;

public abstract class SwipeMenuAdapter2 implements WrapperListAdapter,
        SwipeMenuView.OnSwipeItemClickListener {

    private Context context;
    private ListAdapter adapter;
    /**
     * Top padding, scaled through CommonUtils, that only the row at position 0 receives.
     */
    private int topMargin;

    public SwipeMenuAdapter2(Context context,ListAdapter adapter){
        this.adapter = adapter;
        this.context = context;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public SwipeMenuAdapter2 setTopMargin(int topMargin) {
        this.topMargin = topMargin;
        return this;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout layout = null;
        // For a new row, this builds the content view, a menu for the row's view type, the menu
        // view and the layout that joins them.
        if (convertView == null) {
            View contentView = adapter.getView(position, convertView, parent);
            SwipeMenu2 menu = new SwipeMenu2(context);
            menu.setViewType(adapter.getItemViewType(position));
            createMenu(menu);
            // The cast holds because SwipeMenuListView.setAdapter is what installs this wrapper.
            SwipeMenuView menuView = new SwipeMenuView(menu,
                    (SwipeMenuListView) parent);
            menuView.setOnSwipeItemClickListener(this);
            layout = new SwipeMenuLayout(contentView, menuView,
                    ((SwipeMenuListView) parent).getCloseInterpolator(),
                    ((SwipeMenuListView) parent).getOpenInterpolator());
            layout.setPosition(position);
        } else {
            // A recycled view came from this method, so it is a SwipeMenuLayout. Its menu is
            // closed first so that an open state does not carry over to the new position.
            layout = (SwipeMenuLayout) convertView;
            layout.closeMenu();
            layout.setPosition(position);
            // The wrapped adapter rebinds into the existing content view and its return value is
            // ignored, so it has to reuse that view rather than build a new one.
            adapter.getView(position, layout.getContentView(),
                    parent);
            // The menu is rebuilt only when the view type differs. For example, a type 0 row
            // reused for type 1 gets a new menu, while type 1 reused for type 1 keeps the old one.
            if (adapter.getItemViewType(position) != layout.getMenuView().getSwipeMenu().getViewType()){
                SwipeMenu2 menu = new SwipeMenu2(context);
                menu.setViewType(adapter.getItemViewType(position));
                createMenu(menu);
                SwipeMenuView menuView = new SwipeMenuView(menu,
                        (SwipeMenuListView) parent);
                menuView.setOnSwipeItemClickListener(this);
                layout.setSwipeMenuView(menuView);
            }

        }

        // Padding is set on every call, so a recycled first row that moves to another position
        // loses its top margin.
        if (position == 0){
            layout.setPadding(0, CommonUtils.scaleBaseWidth(topMargin),0,0);
        }else {
            layout.setPadding(0,0,0,0);
        }

        return layout;
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    // Subclasses fill the menu with its items.
    public void createMenu(SwipeMenu2 menu){
        // The base body throws a NullPointerException, so a subclass must override createMenu
        // before any row is built. Each call gets an empty menu whose view type is already set.
        throw null;
    }
}
