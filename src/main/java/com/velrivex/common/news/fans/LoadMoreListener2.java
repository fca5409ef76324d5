/*
 * Advances the activity's page counter and asks the presenter for that page each time the list
 * requests more rows.
 */
package com.velrivex.common.news.fans;

import com.velrivex.ctrls.LoadMoreRecyclerView;

class LoadMoreListener2 implements LoadMoreRecyclerView.OnLoadMoreListener {
    final FansActivity activity;
    LoadMoreListener2(FansActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onLoadMore() {
        activity.page++;
        activity.presenter.loadFans(activity.page);
    }
}
