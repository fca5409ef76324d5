/*
 * Loads the next page of collections when the list reaches its end.
 */
package com.velrivex.common.minepage;

import com.velrivex.ctrls.LoadMoreRecyclerView;

/**
 * 收藏页 - 加载更多监听
 */
class CollectionLoadMoreListener implements LoadMoreRecyclerView.OnLoadMoreListener {
    private final CollectionActivity activity;

    CollectionLoadMoreListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // page is advanced before the request, so after page 1 the call asks for "2".
        activity.page++;
        activity.presenter.loadCollection(String.valueOf(activity.page), activity.pageType);
    }
}
