/*
 * On load-more, does nothing while the fragment refreshes; otherwise, and only when data.is_love
 * is set, asks the presenter for likes with userId, null and minTime.
 */
package com.velrivex.common.minepage.fragment;

import com.velrivex.ctrls.LoadMoreRecyclerView;

/**
 * 喜欢列表上拉加载更多监听
 */
class LikeLoadMoreListener implements LoadMoreRecyclerView.OnLoadMoreListener {
    final MineLikeFragment fragment;

    LikeLoadMoreListener(MineLikeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (fragment.isRefreshing) {
            return;
        }
        if (fragment.data.is_love) {
            fragment.presenter.loadLikes(fragment.userId, null, fragment.minTime);
        }

    }
}
