/*
 * Requests the next page of the hot fragment's opus list when the list asks for more, telling the
 * load listener and blocking pull-down refresh meanwhile.
 */
package com.velrivex.common.exercise.main;

import com.velrivex.ctrls.LoadMoreRecyclerView;

class HotLoadMoreListener implements LoadMoreRecyclerView.OnLoadMoreListener {
    ExerciseHotFragment fragment;

    HotLoadMoreListener(ExerciseHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // Until something clears fragment.loading, repeated calls return here.
        if (fragment.loading) return;
        fragment.loading = true;
        if (fragment.loadListener != null) fragment.loadListener.onLoadStateChanged(fragment.loading);
        // The pre-increment sends the next page: with page at 1 the request asks for page 2, and
        // page stays at 2 afterwards.
        fragment.presenter.loadOpusList(fragment.topicId, ++fragment.page);
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.setNotPullDownRefresh(true);
        }
    }
}
