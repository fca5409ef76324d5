/*
 * Runs a keyword search when the keyboard's search action is pressed. It hides the keyboard and
 * ignores an empty keyword. A first-page search starts only if no load is running and the keyword
 * differs from the last one searched; it clears old results and the page index first. It then
 * attaches a KeyWordLoadMoreListener for pull-up paging.
 */
package com.velrivex.common.gaode;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.velrivex.utils.CommonUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchKeyWordPage page;

    SearchEditorActionListener(SearchKeyWordPage searchKeyWordPage) {
        page = searchKeyWordPage;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //隐藏软键盘
            CommonUtils.hideSoftKeyboard((Activity) page.context);
            if (page.keyword.length() <= 0)
                return true;
            if (!page.isLoading) {
                // The same keyword twice does not search again; searching "cafe" a second time
                // keeps the current results.
                if (!page.lastKeyword.equals(page.keyword)) {
                    page.lastKeyword = page.keyword;
                    page.poiItems.clear();
                    page.pageIndex = 0;
                    page.listView.startLoading();
                    page.resultLayout.setBackgroundColor(0xfff0f0f0);
                    page.isLoading = true;
                    page.search(page.keyword);
                }
            }
            // A new load-more listener is attached on each non-empty search action, even when no
            // search started.
            page.listView.setPullupRefreshListener(new KeyWordLoadMoreListener(this));
            return true;
        }
        return false;
    }
}
