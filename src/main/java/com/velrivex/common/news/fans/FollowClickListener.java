/*
 * Stores the clicked row's index in the activity before handing the row to handleFollowClick,
 * which either follows or asks to unfollow.
 */
package com.velrivex.common.news.fans;

import com.velrivex.common.bean.news.FansBean;
import com.velrivex.common.news.fans.adapter.FansAdapter;

class FollowClickListener implements FansAdapter.OnFollowClickListener {
    final FansActivity activity;
    FollowClickListener(FansActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onFollowClick(FansBean fansBean, int position) {
        activity.position = position;
        activity.handleFollowClick(fansBean);
    }
}
