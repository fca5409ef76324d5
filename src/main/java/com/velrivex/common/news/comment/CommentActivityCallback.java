/*
 * Routes row taps from CommentAdapter to the activity: a row tap (onLikeClick) opens the entry's
 * detail, and an avatar or nickname tap (onCommentClick) opens the sender's user page.
 */
package com.velrivex.common.news.comment;

import com.velrivex.common.bean.news.LikeAndCmtBean;
import com.velrivex.common.news.like.callback.LikeCallback;

class CommentActivityCallback implements LikeCallback {
    final CommentActivity activity;

    CommentActivityCallback(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLikeClick(LikeAndCmtBean data) {
        activity.openDetail(data);
    }

    @Override
    public void onCommentClick(LikeAndCmtBean data) {
        activity.openUserPage(activity.context,data.getSend_user_id());
    }
}
