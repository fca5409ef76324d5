/*
 * On load-more, does nothing while MineOpusFragment awaits a first page; otherwise requests
 * articles with lastArticleId and no cache, and handleArticles appends the reply.
 */
package com.velrivex.common.minepage.fragment;

import com.velrivex.ctrls.LoadMoreRecyclerView;

class OpusLoadMoreListener implements LoadMoreRecyclerView.OnLoadMoreListener {
    final MineOpusFragment fragment;

    OpusLoadMoreListener(MineOpusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (fragment.refreshing) {
            return;
        }
        fragment.presenter.loadArticles(fragment.userId, null, fragment.lastArticleId, false);
    }
}
