/*
 * Handles the confirm button of the delete-picture dialog by recording a statistics event and then
 * removing the row that the originating DeleteImageClickListener was bound to.
 */
package com.velrivex.ctrls.TextPicView;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;

class ConfirmDeleteClickListener implements View.OnClickListener {
    final DeleteImageClickListener source;

    ConfirmDeleteClickListener(DeleteImageClickListener source) {
        this.source = source;
    }

    @Override
    public void onClick(View v) {
        CircleShenCeStat.trackEvent(source.adapter.context, R.string.帖子发布_帖子发布页面_点击删除图片);
        // Uses the position captured when the delete button was bound, together with that holder's
        // item view.
        source.adapter.removeItem(source.holder.itemView, source.position);
    }
}
