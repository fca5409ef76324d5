/*
 * Forwards a tap on a result row to the adapter's item listener, passing the row view and the
 * position captured when the row was bound; nothing happens while no listener is set.
 */
package com.velrivex.common.SearchPage;

import android.view.View;

final class ItemViewClickListener implements View.OnClickListener {
    final SearchAdapter adapter;
    final SearchViewHolder holder;
    final int position;

    ItemViewClickListener(SearchAdapter adapter, SearchViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(holder.itemView, position);
        }
    }
}
