/*
 * Requests the next page of the follow or fan list when scrolling reaches the end.
 */
package com.velrivex.common.minepage;

import com.velrivex.ctrls.LoadMoreRecyclerView;

/**
 * 关注/粉丝列表 - 加载更多监听
 */
class FollowListLoadMoreListener implements LoadMoreRecyclerView.OnLoadMoreListener {
    private final FollowListActivity activity;

    FollowListLoadMoreListener(FollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.isFirstLoad = false;
        // ++page increments first, so after page 1 the request asks for page 2. isFirstLoad false
        // marks this load as an append.
        activity.presenter.loadFollowList(activity.userId, ++activity.page, activity.pageType);
    }
}
