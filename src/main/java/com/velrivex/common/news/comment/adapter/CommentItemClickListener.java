/*
 * Forwards a tap anywhere on a row to the adapter's LikeCallback as onLikeClick with that row's
 * bean. Nothing happens while no callback is set.
 */
package com.velrivex.common.news.comment.adapter;

import android.view.View;

import com.velrivex.common.bean.news.LikeAndCmtBean;

class CommentItemClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final LikeAndCmtBean bean;

    CommentItemClickListener(CommentAdapter adapter, LikeAndCmtBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null){
            adapter.listener.onLikeClick(bean);
        }
    }
}
