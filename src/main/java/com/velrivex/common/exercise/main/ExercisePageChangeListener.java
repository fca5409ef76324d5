/*
 * Keeps the activity's currentTab in step with the pager by mapping page 0 to tab 1 and page 1 to
 * tab 2. It logs which tab was chosen and reapplies the tab layout's text colours to both custom
 * tab views.
 */
package com.velrivex.common.exercise.main;

import androidx.viewpager.widget.ViewPager;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;

class ExercisePageChangeListener implements ViewPager.OnPageChangeListener {
    ExerciseActivity activity;

    ExercisePageChangeListener(ExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            activity.currentTab = 1;
            CircleShenCeStat.trackEvent(activity.context, R.string.活动_活动详情页面_点击精选);
        } else if (position == 1) {
            activity.currentTab = 2;
            CircleShenCeStat.trackEvent(activity.context, R.string.活动_活动详情页面_点击最新);
        }
        // This runs for every selected page, and any position other than 0 or 1 leaves currentTab
        // unchanged.
        activity.exerciseView.featuredTab.setTextColors(activity.exerciseView.tabLayout.getTabTextColors());
        activity.exerciseView.latestTab.setTextColors(activity.exerciseView.tabLayout.getTabTextColors());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
