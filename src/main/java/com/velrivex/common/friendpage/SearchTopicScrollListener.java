/*
 * Hides the soft keyboard on every scroll state change of the topic list, using the page's
 * context; per-frame scroll callbacks do nothing.
 */
package com.velrivex.common.friendpage;

import android.widget.AbsListView;

import com.velrivex.utils.CommonUtils;

class SearchTopicScrollListener implements AbsListView.OnScrollListener {

    final SearchTopicPage page;

    SearchTopicScrollListener(SearchTopicPage page) {
        this.page = page;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        CommonUtils.hideSoftKeyboard(page.context);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }
}
