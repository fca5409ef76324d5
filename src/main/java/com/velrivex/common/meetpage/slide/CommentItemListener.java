/*
 * Handles a long press on a comment. It remembers the comment and its row, highlights the row and
 * opens the comment action menu.
 */
package com.velrivex.common.meetpage.slide;

import android.view.View;

import com.velrivex.common.bean.ArticleCmtInfo;
import com.velrivex.common.opusdetailpage.CommentListAdapter;
import com.velrivex.common.opusdetailpage.CommentListItem;
import com.velrivex.utils.CommonUtils;

/**
 * Item 长按事件。
 */
class CommentItemListener implements CommentListAdapter.LongClickCallback {
    final ArticleCommentFragment fragment;

    CommentItemListener(ArticleCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCommentLongPress(View itemView, ArticleCmtInfo info) {
        // 面板被下拉时拦截点击
        if (fragment.loading) {
            return;
        }
        CommonUtils.hideSoftKeyboard(fragment.activity);
        // The item view must be a CommentListItem; any other view type throws ClassCastException
        // here.
        fragment.commentListItem = (CommentListItem) itemView;
        fragment.adapter.highlightItem(fragment.commentListItem, true);
        // quotedComment is what the copy, report and delete listeners act on, and commentListItem
        // is what they un-highlight later.
        fragment.view.quotedComment = info;
        fragment.showCommentMenu(info);
    }
}
