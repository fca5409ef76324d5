/*
 * Requests the next page of the newest articles when the list asks for more, telling the loading
 * listener and blocking pull-down refresh meanwhile.
 */
package com.velrivex.common.exercise.main;

import com.velrivex.ctrls.LoadMoreRecyclerView;

class NewLoadMoreListener implements LoadMoreRecyclerView.OnLoadMoreListener {
    ExerciseNewFragment fragment;

    NewLoadMoreListener(ExerciseNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // Until something clears fragment.loading, repeated calls return here.
        if (fragment.loading) return;
        fragment.loading = true;
        if (fragment.loadingListener != null) fragment.loadingListener.onLoadingChanged(fragment.loading);
        // The pre-increment sends the next page: with pageIndex at 1 the request asks for page 2.
        fragment.presenter.loadArticles(fragment.topicId, ++fragment.pageIndex);
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.setNotPullDownRefresh(true);
        }
    }
}
