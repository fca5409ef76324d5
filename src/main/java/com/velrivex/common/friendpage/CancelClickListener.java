/*
 * Logs the cancel event and then asks the add-topic activity to run its exit confirmation.
 */
package com.velrivex.common.friendpage;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;

/**
 * 点击取消*/
class CancelClickListener implements View.OnClickListener
{
    final AddTopicActivity activity;

    CancelClickListener(AddTopicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        CircleShenCeStat.trackEvent(activity.getActivityContext(),R.string.添加话题_添加话题页面_点击取消);
        // The event is logged before confirmExit, so it is recorded even if the user stays on the
        // screen.
        activity.confirmExit();
    }
}
