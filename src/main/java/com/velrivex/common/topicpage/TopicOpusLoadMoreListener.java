/*
 * Loads the next topic page when the list end is reached, using the fragment's lastId as the
 * cursor; it does nothing while a refresh is pending, so its result isn't mixed in.
 */
package com.velrivex.common.topicpage;

import com.velrivex.ctrls.LoadMoreRecyclerView;

class TopicOpusLoadMoreListener implements LoadMoreRecyclerView.OnLoadMoreListener {

    final TopicOpusListFragment fragment;

    TopicOpusLoadMoreListener(TopicOpusListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (fragment.refreshing) {
            return;
        }
        fragment.presenter.loadOpusList(fragment.topicTag, 2, null, fragment.lastId);
    }
}
