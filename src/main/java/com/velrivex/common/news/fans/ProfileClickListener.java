/*
 * Stores the clicked row's index in the activity, then opens the profile screen of that row's user
 * by their user id.
 */
package com.velrivex.common.news.fans;

import com.velrivex.common.bean.news.FansBean;
import com.velrivex.common.news.fans.adapter.FansAdapter;

class ProfileClickListener implements FansAdapter.OnItemClickListener {
    final FansActivity activity;
    ProfileClickListener(FansActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(FansBean fansBean, int position) {
        activity.position = position;
        activity.openProfile(fansBean.getUser_id());
    }
}
