/*
 * Asks for the next page of user results when the list reaches its end, but only while no request
 * is pending and a keyword is present.
 */
package com.velrivex.common.SearchPage;

import android.text.TextUtils;

import com.velrivex.ctrls.LoadMoreRecyclerView;

final class LoadMoreListener2 implements LoadMoreRecyclerView.OnLoadMoreListener {
    final SearchActivity activity;

    LoadMoreListener2(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        if (activity.canLoad && !TextUtils.isEmpty(activity.keyword)) {
            activity.canLoad = false;
            // The page advances before the request; if the request fails, showLoading steps it
            // back, so page 2 returns to 1.
            activity.page++;
            activity.presenter.searchUsers(activity.keyword, activity.page);
        }
    }
}
