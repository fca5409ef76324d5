/*
 * Handles a tap on the activity tag of an opus detail view: it records a click statistic, then
 * passes the article's activity id to the detail click listener's showTitle when that listener is
 * set.
 */
package com.velrivex.common.opusdetailpage;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;

class ActivityTagClickListener implements View.OnClickListener {
    final OpusDetailView owner;

    ActivityTagClickListener(OpusDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CircleShenCeStat.trackClick(owner.getContext(), R.string.秀_秀所在页面_秀_点击活动标签, R.string.页面_秀_秀详情页面);
        OpusDetailView o = owner;
        if (o.detailClickListener != null) {
            o.detailClickListener.showTitle(o.articleInfo.activity.active_id);
        }
    }
}
