/*
 * Loads the next page of comments when the list asks for more.
 */
package com.velrivex.common.meetpage.slide;

import com.velrivex.ctrls.PullupRefreshListview;

/**
 * 加载更多监听器。
 */
class CommentLoadMoreListener implements PullupRefreshListview.LoadMoreListener2 {
    final ArticleCommentFragment fragment;

    CommentLoadMoreListener(ArticleCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // With no comments loaded yet, there is nothing to page from, so the page counter is left
        // alone.
        if (fragment.comments.size() <= 0) {
            return;
        }
        // page is incremented before the request, so the first load-more after page 1 asks for
        // page 2.
        fragment.page++;
        fragment.presenter.loadComments(fragment.artId, fragment.page);
        fragment.view.listView.startLoading();
    }
}
