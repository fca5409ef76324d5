/*
 * Connects the pull-to-refresh layout to the fragment. A refresh reloads page 1, and each phase is
 * reported to refreshListener as two flags: (true, false) on refresh, (false, false) while
 * pulling, and (true, true) on cancel.
 */
package com.velrivex.common.meetpage.slide;

import android.view.View;

import com.velrivex.ctrls.pulluptorefresh.SwipeRefreshLayout;

class SlideRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final SlideFragment fragment;

    SlideRefreshListener(SlideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(View view) {
        // Reloads page 1; page is reset so the reply replaces the list and load-more goes on from 2.
        fragment.page = 1;
        fragment.presenter.loadDetails(fragment.page, false);
        if (fragment.refreshListener != null) {
            fragment.refreshListener.onRefreshStateChanged(true, false);
        }
    }

    @Override
    public void onPull(int distance) {
        if (fragment.refreshListener != null) {
            // Called for every pull distance, so the listener may receive this many times during a
            // single drag.
            fragment.refreshListener.onRefreshStateChanged(false, false);
        }
    }

    @Override
    public void onCancel() {
        if (fragment.refreshListener != null) {
            fragment.refreshListener.onRefreshStateChanged(true, true);
        }
    }
}
