/*
 * Logs a back-click statistic for the privacy management page, then closes it.
 */
package com.velrivex.common.minepage;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;

/**
 * 隐私管理页 - 返回点击
 */
class BackClickListener implements View.OnClickListener {
    private final PrivateManagerActivity activity;

    BackClickListener(PrivateManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The click is logged before finish() so the statistic is recorded as the page closes.
        CircleShenCeStat.trackClick(activity.context, R.string.社区设置_我的_社区设置_隐私管理页面_点击返回);
        activity.finish();
    }
}
