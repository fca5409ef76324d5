/*
 * Forwards a tap on a row's nickname to the adapter's LikeCallback as onCommentClick, exactly as
 * an avatar tap does. Nothing happens while no callback is set.
 */
package com.velrivex.common.news.comment.adapter;

import android.view.View;

import com.velrivex.common.bean.news.LikeAndCmtBean;

class CommentNicknameClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final LikeAndCmtBean bean;

    CommentNicknameClickListener(CommentAdapter adapter, LikeAndCmtBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null){
            adapter.listener.onCommentClick(bean);
        }
    }
}
