/*
 * On click, records a statistics event through CircleShenCeStat and then passes the view's thread
 * id to the presenter's unlikeThread call; no login check or confirmation comes first.
 */
package com.velrivex.common.threaddetail.threaddetail;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;

class CancelTopClickListener implements View.OnClickListener {

    final ThreadDetailView view;

    CancelTopClickListener(ThreadDetailView detailView) {
        view = detailView;
    }

    @Override
    public void onClick(View v) {
        CircleShenCeStat.trackEvent(view.getContext(),  R.string.帖子_帖子详情页面_取消置顶);
        view.presenter.unlikeThread(view.threadId);
    }
}
