/*
 * On each load-more event, increments the activity's page before requesting it, so after page 1
 * come requests for 2, 3 and so on.
 */
package com.velrivex.common.news.like;

import com.velrivex.ctrls.LoadMoreRecyclerView;

class LikeLoadMoreListener implements LoadMoreRecyclerView.OnLoadMoreListener {
    final LikeActivity activity;

    LikeLoadMoreListener(LikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.presenter.loadPage(++activity.page);
    }
}
