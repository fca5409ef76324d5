/*
 * Handles a long-press on a comment body: it sets the adapter's suppress flag and passes the row
 * and its comment to the long-click callback when one is set.
 */
package com.velrivex.common.opusdetailpage;

import android.view.View;

class CommentLongClickListener implements View.OnLongClickListener {
    final CommentListAdapter adapter;
    final CommentListItem item;
    final int position;

    CommentLongClickListener(CommentListAdapter adapter, CommentListItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.suppressItemClick = true;
        if (adapter.longClickCallback != null) {
            adapter.longClickCallback.onCommentLongPress(item, adapter.comments.get(position));
        }
        // Returning true marks the long-press as consumed.
        return true;
    }
}
