/*
 * Handles a tap on a commenter's name by recording the event and then opening that user's profile
 * through the holder, using the userId given by CommentListView.
 */
package com.velrivex.common.meetpage.holder;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.CommentListView;
import com.velrivex.utils.statistics.CircleShenCeStat;

class CommentUserNameClickListener implements CommentListView.OnUserNameClickListener {
    final OpusArticleHolder holder;

    CommentUserNameClickListener(OpusArticleHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onUserNameClick(View view, String userId) {
        CircleShenCeStat.trackEvent(holder.context, R.string.秀_秀所在页面_秀_点击评论用户昵称);
        //打开用户名片
        holder.openUserProfile(userId);
    }
}
