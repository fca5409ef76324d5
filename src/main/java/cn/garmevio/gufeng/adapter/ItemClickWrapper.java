/*
 * Click listener bound to one row that forwards the tap, with its bind-time position, to the
 * adapter's dispatchItemClick.
 */
package cn.garmevio.gufeng.adapter;

import android.view.View;

class ItemClickWrapper implements View.OnClickListener {
    final HorizontalRecyclerViewAdapter adapter;
    final int position;

    ItemClickWrapper(HorizontalRecyclerViewAdapter adapter, int i) {
        this.adapter = adapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        adapter.dispatchItemClick(view, position);
    }
}
