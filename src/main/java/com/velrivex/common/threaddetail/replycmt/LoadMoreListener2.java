/*
 * Pull-up load-more callback for the reply list. It asks the presenter for the stored page of
 * replies for the thread and starts the list's loading indicator.
 */
package com.velrivex.common.threaddetail.replycmt;

import com.velrivex.ctrls.PullupRefreshListview;

class LoadMoreListener2 implements PullupRefreshListview.LoadMoreListener2 {
    final ReplayCircleNote note;

    LoadMoreListener2(ReplayCircleNote note) {
        this.note = note;
    }

    @Override
    public void onLoadMore() {
        // With no replies loaded yet, the pull does nothing.
        if (this.note.replies.size() > 0) {
            this.note.presenter.loadReplies(this.note.threadId, this.note.page);
            this.note.replyListView.startLoading();
        }
    }
}
