/*
 * On load-more, does nothing while MineOfficialFragment's isRefreshing is set; otherwise asks its
 * presenter for userId's opus list, passing lastThreadId.
 */
package com.velrivex.common.minepage.fragment;

import com.velrivex.ctrls.LoadMoreRecyclerView;

class OfficialLoadMoreListener implements LoadMoreRecyclerView.OnLoadMoreListener {
    final MineOfficialFragment fragment;

    OfficialLoadMoreListener(MineOfficialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (fragment.isRefreshing) {
            return;
        }
        fragment.presenter.loadOpusList(fragment.userId, fragment.lastThreadId);
    }
}
