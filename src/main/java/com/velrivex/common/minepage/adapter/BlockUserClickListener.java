/*
 * Action handler that, on click, reads the entry at its position from the adapter's current
 * blockUsers list and reports the position and user_id to actionListener.
 */
package com.velrivex.common.minepage.adapter;

import android.view.View;

class BlockUserClickListener implements View.OnClickListener
{
    final BlockListAdapter adapter;
    final int position;

    BlockUserClickListener(BlockListAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        adapter.actionListener.onItemAction(position, adapter.blockUsers.get(position).user_id);
    }
}
