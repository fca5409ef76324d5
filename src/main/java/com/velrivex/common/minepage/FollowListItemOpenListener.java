/*
 * Opens the page for a tapped follow or fan row, passing that row's user_id and waiting for a
 * result.
 */
package com.velrivex.common.minepage;

import android.view.View;

import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.common.minepage.adapter.FollowListAdapter;

import java.util.HashMap;

/**
 * 关注/粉丝列表 - 项打开监听
 */
class FollowListItemOpenListener implements FollowListAdapter.OnFollowClickListener {
    private final FollowListActivity activity;

    FollowListItemOpenListener(FollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // currentPosition records which row was opened before the page starts.
        activity.currentPosition = position;
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", activity.followList.get(position).user_id);
        // Request code 1 marks this result when it comes back to the activity.
        ActivityLoader.startActivityForResult(activity.context, "1280175", params, 1);
    }
}
