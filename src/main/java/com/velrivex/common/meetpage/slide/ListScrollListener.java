/*
 * Allows the pull-down-to-close drag of the scroll layout only while the comment list is scrolled
 * fully to its top.
 */
package com.velrivex.common.meetpage.slide;

import android.view.View;
import android.widget.AbsListView;

/**
 * 评论列表滑动监听器。
 */
class ListScrollListener implements AbsListView.OnScrollListener {
    final ArticleCommentFragment fragment;

    ListScrollListener(ArticleCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //如果listview正在顶端，那么开启verticalscrolllayout的下拉返回功能，否则关闭
        if (firstVisibleItem != 0) {
            fragment.view.scrollLayout.setDragable(false);
            return;
        }

        // Seeing the first item is not enough. If its top is at -20, part of it is scrolled off,
        // so dragging stays off until the top is exactly 0.
        View childAt = fragment.view.listView.getChildAt(0);
        if (childAt != null && childAt.getTop() == 0) {
            fragment.view.scrollLayout.setDragable(true);
        } else {
            fragment.view.scrollLayout.setDragable(false);
        }
    }
}
