/*
 * Forwards a tap on a reply to the adapter's replyLongClickListener unless the shared isReplying
 * flag, raised by ReplyLongClickListener, is set.
 */
package com.velrivex.common.threaddetail.replycmt;

import android.view.View;

class ReplyGuardedClickListener implements View.OnClickListener {
    final ReplayCircleNoteAdapter adapter;
    final ReplayCircleNoteAdapter.ReplayCircleNoteItem item;
    final int position;

    ReplyGuardedClickListener(ReplayCircleNoteAdapter adapter,
                               ReplayCircleNoteAdapter.ReplayCircleNoteItem item,
                               int pos) {
        this.adapter = adapter;
        this.item = item;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        // A click that directly follows a long click is ignored
        if (!adapter.isReplying && adapter.replyLongClickListener != null) {
            adapter.replyLongClickListener.onReplyLongClick(item, adapter.replies.get(position));
        }
        // Cleared on every tap, so only the first tap after a long click is skipped and the next
        // one goes through.
        adapter.isReplying = false;
    }
}
