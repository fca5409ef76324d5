/*
 * Forwards a banner click to the adapter's listener, using the holder's current adapter position.
 */
package cn.garmevio.filterManage.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final FilterMoreAdapter adapter;
    final FilterMoreAdapter.ViewHolder holder;

    ItemClickListener(FilterMoreAdapter adapter, FilterMoreAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        // getAdapterPosition returns -1 while the item is removed or waiting for layout. Such
        // clicks are dropped.
        if (adapter.listener != null && position >= 0) {
            adapter.listener.onItemClicked(v, position);
        }
    }
}
