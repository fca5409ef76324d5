/*
 * Handles a long press on a comment. After a login check it stores the pressed row and the comment
 * on the activity. It then highlights that row through the adapter and opens the comment menu.
 */
package com.velrivex.common.opusdetailpage;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.common.bean.ArticleCmtInfo;
import com.garnefen.circle.CircleLoginFacade;

class CommentReplyListener implements CommentListAdapter.LongClickCallback {
    final OpusDetailActivity activity;

    CommentReplyListener(OpusDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommentLongPress(View view, ArticleCmtInfo comment) {
        if (!CircleLoginFacade.checkLoginById(activity.getActivityContext(), R.integer.秀详情_点击发送评论)) {
            return;
        }
        // The cast assumes the callback's view is the CommentListItem row itself.
        activity.commentItem = (CommentListItem) view;
        activity.commentAdapter.highlightItem(activity.commentItem, true);
        activity.selectedComment = comment;
        activity.showCommentMenu(comment);
    }
}
