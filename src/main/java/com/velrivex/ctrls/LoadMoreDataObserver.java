/*
 * Watches the adapter of a LoadMoreRecyclerView and reruns checkLoadMore after a full change, an
 * insertion or a removal. Those are the events that can change the item count. Moves and in-place
 * item changes do not trigger it.
 */
package com.velrivex.ctrls;

import androidx.recyclerview.widget.RecyclerView;

class LoadMoreDataObserver extends RecyclerView.AdapterDataObserver
{
    final LoadMoreRecyclerView view;
    LoadMoreDataObserver(LoadMoreRecyclerView view)
    {
        this.view = view;
    }

    @Override
    public void onChanged()
    {
        super.onChanged();
        view.checkLoadMore();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount)
    {
        super.onItemRangeInserted(positionStart, itemCount);
        view.checkLoadMore();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount)
    {
        super.onItemRangeRemoved(positionStart, itemCount);
        view.checkLoadMore();
    }
}
