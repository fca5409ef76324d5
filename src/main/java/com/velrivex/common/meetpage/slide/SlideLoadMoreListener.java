/*
 * Asks the presenter for the next page of slide articles when the pager reaches its end; this is
 * skipped while no articles are loaded.
 */
package com.velrivex.common.meetpage.slide;

import com.velrivex.ctrls.recyclerviewpager.RecyclerViewPager;

class SlideLoadMoreListener implements RecyclerViewPager.OnLoadMoreListener {
    final SlideFragment fragment;

    SlideLoadMoreListener(SlideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (fragment.articles.size() <= 0) {
            return;
        }
        fragment.slideView.recyclerView.isLoadingMore();
        // Pre-increment means that with page 1 shown, the request is for page 2.
        fragment.presenter.loadDetails(++fragment.page, false);
    }
}
