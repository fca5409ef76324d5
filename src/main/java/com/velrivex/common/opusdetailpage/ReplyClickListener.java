/*
 * Passes the comment at the captured row position to the adapter's replyCallback when the reply
 * button is tapped; replyCallback must be non-null by then.
 */
package com.velrivex.common.opusdetailpage;

import android.view.View;

class ReplyClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    final int position;

    ReplyClickListener(CommentListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.replyCallback.onReply(adapter.comments.get(position));
    }
}
