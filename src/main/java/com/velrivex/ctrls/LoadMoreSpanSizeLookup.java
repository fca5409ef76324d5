/*
 * Wraps a grid's existing SpanSizeLookup so the LoadMoreRecyclerView footer fills the whole row.
 * Every other item keeps the span size from the wrapped lookup.
 */
package com.velrivex.ctrls;

import androidx.recyclerview.widget.GridLayoutManager;

class LoadMoreSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{
    final LoadMoreRecyclerView view;
    final GridLayoutManager.SpanSizeLookup lookup;
    final GridLayoutManager manager;
    LoadMoreSpanSizeLookup(LoadMoreRecyclerView view, GridLayoutManager manager, GridLayoutManager.SpanSizeLookup lookup)
    {
        this.view = view;
        this.manager = manager;
        this.lookup = lookup;
    }

    @Override
    public int getSpanSize(int position)
    {
        // In a 3-column grid the footer gets span 3. With no mAdapter, every position gets span 0.
        if(view.mAdapter != null)
            return view.mAdapter.getItemViewType(position) == LoadMoreRecyclerView.FOOTER_TYPE ?  manager.getSpanCount() : lookup.getSpanSize(position);
        else
            return 0;
    }
}
