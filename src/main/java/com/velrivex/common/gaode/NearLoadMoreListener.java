/*
 * On pull-up, requests the next page of nearby places and shows the loading footer, unless a load
 * is running or the page reports no more data.
 */
package com.velrivex.common.gaode;

import com.velrivex.ctrls.PullupRefreshListview;

class NearLoadMoreListener implements PullupRefreshListview.LoadMoreListener2 {
    final SearchNearPage page;

    NearLoadMoreListener(SearchNearPage searchNearPage) {
        page = searchNearPage;
    }

    @Override
    public void onLoadMore() {
        if (!page.isLoading && !page.noMoreData) {
            page.isLoading = true;
            page.loadMore();
            page.listView.startLoading();
        }
    }

}
