/*
 * Hides the soft keyboard on every scroll state change of the result list, including the start of
 * a drag, settling and returning to idle.
 */
package com.velrivex.common.SearchPage;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrivex.utils.CommonUtils;

final class ScrollKeyboardListener extends RecyclerView.OnScrollListener {
    final SearchActivity activity;

    ScrollKeyboardListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        CommonUtils.hideSoftKeyboard(activity);
    }
}
