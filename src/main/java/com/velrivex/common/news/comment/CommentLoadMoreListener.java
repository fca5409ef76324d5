/*
 * On each load-more event, advances the activity's page and asks its presenter for that page.
 */
package com.velrivex.common.news.comment;

import com.velrivex.ctrls.LoadMoreRecyclerView;

class CommentLoadMoreListener implements LoadMoreRecyclerView.OnLoadMoreListener {
    final CommentActivity activity;

    CommentLoadMoreListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // The increment comes first, so the first load-more requests page 2 and showComments
        // appends the result instead of replacing the list.
        activity.page++;
        activity.presenter.loadComments(activity.page);
    }
}
