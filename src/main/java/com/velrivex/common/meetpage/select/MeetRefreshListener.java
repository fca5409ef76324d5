/*
 * On pull-to-refresh, shows the refresh indicator, re-enables load-more, and reloads page 1 with
 * time 0 so the list starts over.
 */
package com.velrivex.common.meetpage.select;

import com.velrivex.ctrls.pulluptorefresh.PullRefreshLayout;

class MeetRefreshListener implements PullRefreshLayout.OnPullListener {
    final MeetMoreActivity activity;

    MeetRefreshListener(MeetMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshLayout.setRefreshing(true);
        activity.recyclerView.setHasMore(true);
        // Resetting pageIndex makes later load-more calls count up from page 2 again.
        activity.pageIndex = 1;
        activity.presenter.loadOpusList(activity.pageIndex, 0);
    }

    @Override
    public void onPull(float moveDistance) {
    }
}
