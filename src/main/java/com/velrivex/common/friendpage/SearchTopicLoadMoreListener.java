/*
 * Answers the result list's load-more request for the topic search.
 */
package com.velrivex.common.friendpage;

import com.velrivex.ctrls.PullupRefreshListview;

class SearchTopicLoadMoreListener implements PullupRefreshListview.LoadMoreListener2 {

    final SearchTopicPage page;

    SearchTopicLoadMoreListener(SearchTopicPage page) {
        this.page = page;
    }

    @Override
    public void onLoadMore() {
        // An empty keyword stops further paging and resets the footer. Otherwise loading is set
        // before searching, so repeated callbacks start no second search.
        if (page.keyword.length() <= 0) {
            page.listView.setHasMore(false);
            page.listView.resetLoading();
            return;
        }
        if (!page.loading) {
            page.loading = true;

            page.search(page.keyword);
        }
    }
}
