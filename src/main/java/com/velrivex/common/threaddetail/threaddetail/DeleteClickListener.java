/*
 * First step of thread deletion: a click logs a statistics event and opens a confirmation dialog
 * whose confirm action is a DeleteConfirmListener holding this listener, through which it reaches
 * the view.
 */
package com.velrivex.common.threaddetail.threaddetail;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;

/** Asks for confirmation before deleting the thread. */
class DeleteClickListener implements View.OnClickListener {

    final ThreadDetailView view;

    DeleteClickListener(ThreadDetailView detailView) {
        view = detailView;
    }

    @Override
    public void onClick(View v) {
        CircleShenCeStat.trackEvent(view.getContext(), R.string.帖子_帖子详情页面_点击删除);
        // The title is passed empty, so only the message from resources is shown.
        DialogUtils.showManageMemberDialog(view.getContext(), "",
                view.getResources().getString(R.string.thread_detail_sure_delete_thread),
                new DeleteConfirmListener(this));
    }
}
