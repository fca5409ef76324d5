/*
 * Delete button handler for one topic in TopicContainerRecyclerView.
 */
package com.velrivex.ctrls;

import android.view.View;

class TopicItemRemoveListener implements View.OnClickListener
{
    final TopicContainerRecyclerView.TopicAdapter owner;
    final int position;
    TopicItemRemoveListener(TopicContainerRecyclerView.TopicAdapter owner, int position)
    {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        TopicContainerRecyclerView.ItemDeleteListener deleteListener = owner.outer.deleteListener;
        // Without a delete listener, the tap does nothing and the item stays.
        if(null != deleteListener)
        {
            deleteListener.onItemDelete(position);
            // The listener receives the position before the item is removed.
            // notifyItemRangeChanged then rebinds the items after it. For example, removing index
            // 2 of 5 leaves 4 items and refreshes the 2 items starting at index 2.
            owner.outer.topics.remove(position);
            owner.outer.adapter.notifyItemRemoved(position);
            owner.outer.adapter.notifyItemRangeChanged(position, owner.outer.topics.size() - position);
        }
    }
}
