/*
 * Long-click listener bound to one row that forwards the press, with its bind-time position, to
 * dispatchItemLongClick. It always returns true, so the long press is consumed.
 */
package cn.garmevio.gufeng.adapter;

import android.view.View;

class ItemLongClickWrapper implements View.OnLongClickListener {
    final HorizontalRecyclerViewAdapter adapter;
    final int position;

    ItemLongClickWrapper(HorizontalRecyclerViewAdapter adapter, int i) {
        this.adapter = adapter;
        position = i;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.dispatchItemLongClick(view, position);
        return true;
    }
}
