/*
 * Forwards a tap on a comment's text column to the adapter's item click callback, passing the row
 * view, the comment at the captured position and that position.
 */
package com.velrivex.common.opusdetailpage;

import android.view.View;

class CommentContentClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    final CommentListItem item;
    final int position;

    CommentContentClickListener(CommentListAdapter adapter, CommentListItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickCallback != null) {
            // The comment is looked up at click time, so the captured position must still be valid
            // in adapter.comments.
            adapter.itemClickCallback.onCommentClick(item, adapter.comments.get(position), position);
        }
    }
}
