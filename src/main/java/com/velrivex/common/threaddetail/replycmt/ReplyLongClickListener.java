/*
 * Handles a long press on a reply by raising the adapter's isReplying flag and passing the item
 * and reply to replyClickListener.
 */
package com.velrivex.common.threaddetail.replycmt;

import android.view.View;

class ReplyLongClickListener implements View.OnLongClickListener {
    final ReplayCircleNoteAdapter adapter;
    final ReplayCircleNoteAdapter.ReplayCircleNoteItem item;
    final int position;

    ReplyLongClickListener(ReplayCircleNoteAdapter adapter,
                            ReplayCircleNoteAdapter.ReplayCircleNoteItem item,
                            int pos) {
        this.adapter = adapter;
        this.item = item;
        this.position = pos;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.isReplying = true;
        if (adapter.replyClickListener != null) {
            adapter.replyClickListener.onReplyClick(item, adapter.replies.get(position));
        }
        // Returning true consumes the long press, so the view does not also treat it as a click.
        return true;
    }
}
