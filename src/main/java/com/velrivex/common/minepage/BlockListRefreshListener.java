package com.velrivex.common.minepage;

/**
 * 拉黑列表 - 下拉刷新
 */
class BlockListRefreshListener implements com.velrivex.ctrls.pulluptorefresh.PullRefreshLayout.OnPullListener {
    private final BlockListActivity activity;

    BlockListRefreshListener(BlockListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // firstLoad is set before presenter.loadBlockList starts the reload. onPull is left empty, so the list
        // never resizes a header here.
        activity.firstLoad = true;
        activity.refreshLayout.setRefreshing(true);
        activity.presenter.loadBlockList();
    }

    @Override
    public void onPull(float time) {
    }
}
