/*
 * Drives the TA page's pull-to-refresh. While pulling, the parallax header grows by the pull
 * distance. On refresh, only the fragment of the current tab reloads for the viewed user.
 */
package com.velrivex.common.minepage;

import android.view.ViewGroup;

/**
 * TA页 - 下拉刷新监听
 */
class PullRefreshListener implements com.velrivex.ctrls.pulluptorefresh.PullRefreshLayout.OnPullListener {
    private final TaActivity activity;

    PullRefreshListener(TaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPull(float distance) {
        ViewGroup.LayoutParams params = activity.parallaxLayout.getLayoutParams();
        // Height is scaleWidth(486) plus distance: if scaleWidth returns 486, a 100 px pull gives
        // 586.
        params.height = (int) (com.velrivex.utils.CommonUtils.scaleWidth(486) + distance);
        activity.parallaxLayout.setLayoutParams(params);
    }

    @Override
    public void onRefresh() {
        // The refreshing state is set even when the matching fragment is null or pageType matches
        // no case.
        activity.pullRefresh.setRefreshing(true);
        // Each case checks its fragment for null before reloading. pageType values not listed here
        // reload nothing.
        switch (activity.pageType) {
            case OPUS:
                if (activity.opusFragment != null) {
                    activity.opusFragment.reloadForUser(activity.userId);
                }
                break;
            case LIKE:
                if (activity.likeFragment != null) {
                    activity.likeFragment.reloadForUser(activity.userId);
                }
                break;
            case POST:
                if (activity.officialFragment != null) {
                    activity.officialFragment.reloadForUser(activity.userId);
                }
                break;
        }
    }
}
