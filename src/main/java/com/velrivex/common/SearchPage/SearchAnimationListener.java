/*
 * Runs when the title bar's slide-in ends: it hides the result list, focuses the search box and
 * opens the soft keyboard so typing can start; the start and repeat callbacks do nothing.
 */
package com.velrivex.common.SearchPage;

import android.view.View;
import android.view.animation.Animation;

import com.velrivex.utils.CommonUtils;

final class SearchAnimationListener implements Animation.AnimationListener {
    final SearchActivity activity;

    SearchAnimationListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the list's space in the layout; the text watcher later shows it with
        // VISIBLE or removes it with GONE.
        activity.recyclerView.setVisibility(View.INVISIBLE);
        activity.searchInput.requestFocus();
        CommonUtils.showSoftInput(activity.searchInput);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
