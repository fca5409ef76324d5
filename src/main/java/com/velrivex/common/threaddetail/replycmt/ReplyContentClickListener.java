/*
 * Turns a plain tap on a reply's content into a call to the adapter's replyLongClickListener,
 * passing the item and the reply at the position captured at construction.
 */
package com.velrivex.common.threaddetail.replycmt;

import android.view.View;

class ReplyContentClickListener implements View.OnClickListener {
    final ReplayCircleNoteAdapter adapter;
    final ReplayCircleNoteAdapter.ReplayCircleNoteItem item;
    final int position;

    ReplyContentClickListener(ReplayCircleNoteAdapter adapter,
                               ReplayCircleNoteAdapter.ReplayCircleNoteItem item,
                               int pos) {
        this.adapter = adapter;
        this.item = item;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        if (adapter.replyLongClickListener != null) {
            // The reply is looked up in adapter.replies when the tap happens, not when the
            // listener is built.
            adapter.replyLongClickListener.onReplyLongClick(item, adapter.replies.get(position));
        }
    }
}
