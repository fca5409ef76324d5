/*
 * Pull-to-refresh handler that reloads the topic detail from page 1, then refreshes only the
 * current tab's fragment: hotFragment for tab 1, newFragment for tab 2, none otherwise. onPull
 * ignores pull progress.
 */
package com.velrivex.common.exercise.main;

import com.velrivex.ctrls.pulluptorefresh.PullRefreshLayout;

class RefreshListener implements PullRefreshLayout.OnPullListener {
    final ExerciseActivity activity;

    RefreshListener(ExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.presenter.loadDetail(activity.topicId, 1);
        if (activity.currentTab == 1) {
            activity.hotFragment.refreshData();
        } else if (activity.currentTab == 2) {
            activity.newFragment.refreshData();
        }
    }

    @Override
    public void onPull(float percent) {

    }
}
