/*
 * Reacts to the TA page's app bar offset. Pull-to-refresh is allowed only while the bar is fully
 * expanded, and the toolbar background and title fade in as the bar collapses.
 */
package com.velrivex.common.minepage;

/**
 * TA页 - AppBar偏移监听（控制下拉刷新）
 */
class AppBarOffsetListener2 implements com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener {
    private final TaActivity activity;

    AppBarOffsetListener2(TaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(com.google.android.material.appbar.AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 only when the bar is fully expanded, so any upward scroll turns
        // pulling off.
        activity.pullRefresh.setEnabled(verticalOffset == 0);

        // Alpha is how far the bar has moved up over scaleWidth(441): if that returns 441, a top
        // of -220 gives about 0.5, and past the limit alpha stays at 1.
        if (-appBarLayout.getTop() <= com.velrivex.utils.CommonUtils.scaleWidth(441)) {
            activity.toolbarBg.setAlpha(-appBarLayout.getTop() * 1.0f / (com.velrivex.utils.CommonUtils.scaleWidth(441) * 1.0f));
            activity.titleView.setAlpha(-appBarLayout.getTop() * 1.0f / (com.velrivex.utils.CommonUtils.scaleWidth(441) * 1.0f));
        } else {
            activity.toolbarBg.setAlpha(1);
            activity.titleView.setAlpha(1);
        }
    }
}
