/*
 * Restarts the search on every edit of the search box. After each change it returns to page 1 and
 * empties the list. It then either asks for page 1 of the new keyword or, for empty text, resets
 * the load state and removes the list from the layout.
 */
package com.velrivex.common.SearchPage;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        activity.page = 1;
        activity.users.clear();
        // Notifies through the header wrapper so the emptied list shows at once, before any new
        // results arrive.
        activity.recyclerView.getAdapter().notifyDataSetChanged();
        if (s.length()>0){
            activity.keyword = s.toString();
            activity.adapter.setKeyword(activity.keyword);
            activity.recyclerView.setVisibility(View.VISIBLE);
            //请求接口
            if (activity.canLoad && !TextUtils.isEmpty(activity.keyword)) {
                activity.canLoad = false;
                activity.presenter.searchUsers(activity.keyword, activity.page);
            }
        }else {
            // Empty text re-enables loading and load-more, undoing an earlier end of results, and
            // hides the list with GONE.
            activity.canLoad = true;
            activity.recyclerView.setHasMore(true);
            activity.recyclerView.setVisibility(View.GONE);
        }
    }
}
