/*
 * When the list asks for more, loads the next page by time; it does nothing until the opus list
 * has at least one item.
 */
package com.velrivex.common.meetpage.select;

import com.velrivex.ctrls.LoadMoreRecyclerView;

class SelectLoadMoreListener implements LoadMoreRecyclerView.OnLoadMoreListener {
    final SelectFragment fragment;

    SelectLoadMoreListener(SelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (fragment.opusList == null || fragment.opusList.size() <= 0) {
            return;
        }
        // nextPage is advanced first, so the request is for the page after the last one asked for.
        ++fragment.nextPage;
        fragment.presenter.loadPageByTime(fragment.nextPage, fragment.sourceTag, fragment.pageSize);
    }
}
