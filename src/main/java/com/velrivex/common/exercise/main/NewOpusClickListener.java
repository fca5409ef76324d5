/*
 * Logs a statistics event when an opus in the newest list is tapped; the opus id and tab index go
 * unused, and no navigation happens here.
 */
package com.velrivex.common.exercise.main;

import cn.garmevio.communitylib.R;

import com.velrivex.common.minepage.adapter.StaggeredGridViewHolder;
import com.velrivex.utils.statistics.CircleShenCeStat;

class NewOpusClickListener implements StaggeredGridViewHolder.OnOpusClickListener {
    ExerciseNewFragment fragment;

    NewOpusClickListener(ExerciseNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOpusClick(String opuId, int tabIndex) {
        CircleShenCeStat.trackEvent(fragment.activity, R.string.活动_活动详情_最新页面_点击查看作品);
    }
}
