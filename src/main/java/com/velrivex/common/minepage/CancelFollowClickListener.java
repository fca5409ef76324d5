/*
 * Confirms an unfollow from the bottom menu of the follow or fan list. It disables the tapped
 * button, logs a statistic that depends on the page type, closes the menu and asks the presenter
 * to unfollow the row's user.
 */
package com.velrivex.common.minepage;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.common.bean.mine.FollowListInfo;
import com.velrivex.ctrls.BottomDialog;
import com.velrivex.utils.statistics.CircleShenCeStat;

/**
 * 关注/粉丝列表 - 取消关注点击
 */
class CancelFollowClickListener implements View.OnClickListener {
    private final FollowListActivity activity;
    private final BottomDialog dialog;
    private final FollowListInfo info;

    CancelFollowClickListener(FollowListActivity activity, BottomDialog dialog, FollowListInfo info) {
        this.activity = activity;
        this.dialog = dialog;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // pendingView is the button saved by FollowListItemClickListener. Nothing in this file
        // enables it again.
        activity.pendingView.setEnabled(false);
        // pageType 100 logs the following-list statistic and 101 the fan-list one; any other value
        // logs nothing.
        if (activity.pageType == 100) {
            CircleShenCeStat.trackClick(activity.context, R.string.关注_我的_关注页面_取消关注);
        } else if (activity.pageType == 101) {
            CircleShenCeStat.trackClick(activity.context, R.string.粉丝_我的_粉丝页面_取消关注);
        }
        dialog.dismiss();
        activity.presenter.unfollowUser(info.user_id);
    }
}
