/*
 * Requests the next page from the fragment's presenter when the list reaches its end, continuing
 * from the fragment's lastId, and makes no request while a refresh is still in progress.
 */
package com.velrivex.common.topicpage;

import com.velrivex.ctrls.LoadMoreRecyclerView;

class NewOpusLoadMoreListener implements LoadMoreRecyclerView.OnLoadMoreListener {

    final NewOpusFragment fragment;

    NewOpusLoadMoreListener(NewOpusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (fragment.isRefreshing) {
            return;
        }
        fragment.presenter.loadOpusList(fragment.tag, 1, null, fragment.lastId);

    }
}
