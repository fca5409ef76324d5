/*
 * On pull-to-refresh, reloads the first page of the list with the fragment's page size and reloads
 * the banner.
 */
package com.velrivex.common.meetpage.select;

import com.velrivex.ctrls.pulluptorefresh.PullRefreshLayout;

class SelectRefreshListener implements PullRefreshLayout.OnPullListener {
    final SelectFragment fragment;

    SelectRefreshListener(SelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.presenter.loadFirstPage(fragment.pageSize);
        fragment.presenter.loadBanner(false);
    }

    @Override
    public void onPull(float moveDistance) {
    }
}
