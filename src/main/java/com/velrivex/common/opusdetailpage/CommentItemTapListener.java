/*
 * Forwards a tap on a comment body to the item click callback, unless a long-press just before it
 * set the adapter's suppress flag.
 */
package com.velrivex.common.opusdetailpage;

import android.view.View;

class CommentItemTapListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    final CommentListItem item;
    final int position;

    CommentItemTapListener(CommentListAdapter adapter, CommentListItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!(adapter.suppressItemClick || adapter.itemClickCallback == null)) {
            adapter.itemClickCallback.onCommentClick(item, adapter.comments.get(position), position);
        }
        // The flag is cleared on every tap, whether or not the tap was delivered, so only the
        // first click after a long-press is swallowed.
        adapter.suppressItemClick = false;
    }
}
