/*
 * Handles a tap on a comment in the list: after a login check it records the event, remembers the
 * comment and opens the reply input for it.
 */
package com.velrivex.common.opusdetailpage;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.common.bean.ArticleCmtInfo;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.CircleLoginFacade;

class CommentClickListener implements CommentListAdapter.ItemClickCallback {

    final OpusDetailActivity activity;

    CommentClickListener(OpusDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommentClick(View view, ArticleCmtInfo comment, int pos) {
        if (!CircleLoginFacade.checkLoginById(activity.getActivityContext(), R.integer.秀详情_点击发送评论)) {
            return;
        }
        CircleShenCeStat.trackPageEvent(activity.getActivityContext(), R.string.秀_秀所在页面_秀_点击评论内容, R.string.页面_秀_秀详情页面);
        // Stored for SendCommentClickListener, which reads pendingComment as the reply target
        // whenever replyFocused is false.
        activity.pendingComment = comment;
        activity.showReplyInput(comment, pos);
    }
}
