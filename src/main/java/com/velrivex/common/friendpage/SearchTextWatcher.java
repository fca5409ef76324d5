/*
 * Drives SearchTopicPage's live search as text changes. Empty input clears the results and dims
 * the list background. Non-empty input shows a header offering the keyword as a new topic and
 * starts a search when allowed. It writes the page's keyword, pendingKeyword, loading and
 * pageIndex fields, which the page reads again when results arrive.
 */
package com.velrivex.common.friendpage;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

// 搜索框内容改变时调用
class SearchTextWatcher implements TextWatcher {

    final SearchTopicPage outer;

    SearchTextWatcher(SearchTopicPage outer) {
        this.outer = outer;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        outer.keyword = s.toString();
        if (outer.keyword.length() <= 0) {
            // Clearing pendingKeyword lets the same word be searched again if it is typed anew.
            outer.pendingKeyword = "";
            outer.topics.clear();
            if (outer.adapter != null) {
                outer.adapter.notifyDataSetChanged();
            }
            outer.listView.resetLoading();
            outer.headerView.setVisibility(View.GONE);
            outer.listView.setVisibility(View.INVISIBLE);
            // 0x4c000000 is translucent black, letting the page behind the empty list show
            // through.
            int color3 = 0x4c000000;
            outer.listBackground.setBackgroundColor(color3);
        } else {
            // 弹出列表和头部标题
            outer.listView.setVisibility(View.VISIBLE);
            outer.headerView.setVisibility(View.VISIBLE);
            outer.headerTitle.setText("添加：" + outer.keyword);

            // A search starts only when none is in flight and the keyword differs from the last
            // one sent. Text typed during a load is searched when that load's page arrives
            // (SearchTopicPage.showSearchResults).
            if (!outer.loading && !outer.pendingKeyword.equals(outer.keyword)) {
                outer.pendingKeyword = outer.keyword;
                outer.topics.clear();
                // A new keyword restarts paging at page 1 with an empty result list.
                outer.pageIndex = 1;
                outer.listView.showLoading();
                int color = 0xfff0f0f0;
                outer.listBackground.setBackgroundColor(color);
                outer.loading = true;
                outer.search(outer.keyword);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
