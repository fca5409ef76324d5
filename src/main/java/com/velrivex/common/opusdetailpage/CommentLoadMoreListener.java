package com.velrivex.common.opusdetailpage;

import com.velrivex.ctrls.PullupRefreshListview;

/**
 * Loads the next page of comments when the list is pulled up.
 */
class CommentLoadMoreListener implements PullupRefreshListview.LoadMoreListener2{
    final OpusDetailActivity activity;
    CommentLoadMoreListener(OpusDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void onLoadMore() {
        // With no comments loaded there is nothing to page from, so nothing is requested.
        if (activity.comments.size() <= 0) {
            return;
        }
        activity.presenter.loadComments(activity.artId, activity.pageIndex);
        activity.listView.startLoading();
    }
}
