/*
 * Records a statistics event when a topic tab is selected: positions 0 and 1 each send their own
 * string resource to CircleShenCeStat, and other positions send nothing. Unselect and reselect are
 * ignored, so tapping the current tab again is not tracked.
 */
package com.velrivex.common.topicpage;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;
import com.google.android.material.tabs.TabLayout;

class TopicTabSelectedListener implements TabLayout.OnTabSelectedListener {

    final TopicActivity activity;

    TopicTabSelectedListener(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        if (position == 0) {
            CircleShenCeStat.trackEvent(activity.context, R.string.话题_话题主页页面_点击精选);

        } else if (position == 1) {
            CircleShenCeStat.trackEvent(activity.context, R.string.话题_话题主页页面_点击最新);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
