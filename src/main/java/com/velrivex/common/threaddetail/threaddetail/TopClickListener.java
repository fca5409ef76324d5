/*
 * Click handler that records one statistics event and then calls ThreadDetailView.runInBackground;
 * it does no login check or confirmation of its own.
 */
package com.velrivex.common.threaddetail.threaddetail;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;

class TopClickListener implements View.OnClickListener {

    final ThreadDetailView view;

    TopClickListener(ThreadDetailView detailView) {
        view = detailView;
    }

    @Override
    public void onClick(View v) {
        CircleShenCeStat.trackEvent(view.getContext(),  R.string.帖子_帖子详情页面_点击置顶);
        // The event is tracked, then runInBackground sends the set-top request.
        view.runInBackground();
    }
}
