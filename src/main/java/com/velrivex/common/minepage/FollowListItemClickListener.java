/*
 * Handles a tap on a row's follow button. It records the tapped view and position on the activity,
 * then passes the row's FollowListInfo to onFollowClick.
 */
package com.velrivex.common.minepage;

import android.view.View;

import com.velrivex.common.minepage.adapter.FollowListAdapter;

/**
 * 关注/粉丝列表 - 关注点击监听
 */
class FollowListItemClickListener implements FollowListAdapter.OnFollowClickListener {
    private final FollowListActivity activity;

    FollowListItemClickListener(FollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // pendingView and currentPosition are set before onFollowClick so later steps, such as
        // CancelFollowClickListener disabling the button, act on this row.
        activity.pendingView = view;
        activity.currentPosition = position;
        activity.onFollowClick(activity.followList.get(position));
    }
}
