/*
 * Logs a back-click statistic for the follow or fan list, then routes through onBackPressed. Any
 * pageType other than 100 is logged as the fan list.
 */
package com.velrivex.common.minepage;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;

/**
 * 关注/粉丝列表 - 返回点击
 */
class FollowListBackListener implements View.OnClickListener {
    private final FollowListActivity activity;

    FollowListBackListener(FollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 100 为关注列表，其余为粉丝列表
        if (activity.pageType == 100) {
            CircleShenCeStat.trackClick(activity.context, R.string.关注_我的_关注页面_点击返回);
        } else {
            CircleShenCeStat.trackClick(activity.context, R.string.粉丝_我的_粉丝页面_点击返回);
        }
        activity.onBackPressed();
    }
}
