/*
 * Hides the soft keyboard whenever the result list changes scroll state, so scrolling the results
 * closes the keyboard opened for searching.
 */
package com.velrivex.common.gaode;

import android.widget.AbsListView;

import com.velrivex.utils.CommonUtils;

class ListScrollListener implements AbsListView.OnScrollListener {
    final SearchKeyWordPage page;

    ListScrollListener(SearchKeyWordPage searchKeyWordPage) {
        page = searchKeyWordPage;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        CommonUtils.hideSoftKeyboard(page.context);
    }
}
