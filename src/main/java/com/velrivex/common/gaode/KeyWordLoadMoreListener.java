/*
 * On pull-up, loads the next page for the page's current keyword, using the page's isLoading flag
 * so only one search runs at a time.
 */
package com.velrivex.common.gaode;

import com.velrivex.ctrls.PullupRefreshListview;

class KeyWordLoadMoreListener implements PullupRefreshListview.LoadMoreListener2 {
    final SearchEditorActionListener listener;

    KeyWordLoadMoreListener(SearchEditorActionListener editorActionListener) {
        super();
        this.listener = editorActionListener;
    }

    @Override
    public void onLoadMore() {
        // An empty keyword has nothing to page, so the list is told it has no more data and its
        // loading state is reset.
        if (listener.page.keyword.length() <= 0) {
            listener.page.listView.setHasMore(false);
            listener.page.listView.resetLoading();
            return;
        }

        if (!listener.page.isLoading) {
            listener.page.isLoading = true;
            listener.page.search(listener.page.keyword);
        }
    }
}
