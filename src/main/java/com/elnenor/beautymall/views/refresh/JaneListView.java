/*
 * ListView that reports its top edge to a pull-to-refresh parent through EdgeScrollable. It counts
 * as at the top when the adapter is empty, or when position 0 is the first visible item and its
 * top edge is not scrolled above the list. isAtBottom always returns false, so a parent that
 * checks it never sees this list's bottom edge.
 */
package com.elnenor.beautymall.views.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List that reports its top edge to the refresh layout, using the list's first visible position.
 */
public class JaneListView extends ListView implements AbsListView.OnScrollListener,EdgeScrollable {

    private int firstVisibleItem;//目标的第一项
    private int totalItemCount;
    private int visibleItemCount;
    /**
     * Set only through setAdapter, where the cast makes a ListAdapter that is not a BaseAdapter
     * throw ClassCastException.
     */
    private BaseAdapter adapter;//列表的adapter

    /**
     * Requires setAdapter to have been called first, because adapter.getCount() is read without a
     * null check.
     */
    @Override
    public boolean isAtTop() {//是否已滚动到顶部
        if (adapter.getCount() == 0){//如果适配器为空
            return true;
        }
// 第一个可见item索引为0，且第一个子View的顶部坐标大于或等于0时，表示listview滚动到最顶部了。
        if (getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(0).getTop() >= 0) {
            // Returns false when no child is laid out yet, even though position 0 is first.
            return true;
        }

        return false;
    }

    @Override
    public boolean isAtBottom() {
        return false;
    }

    public JaneListView(Context context) {
        super(context);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    public JaneListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JaneListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Stores the same object under its BaseAdapter type so isAtTop can ask for its count.
        this.adapter = (BaseAdapter) adapter;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;//目前获取item的总数
    }
}
