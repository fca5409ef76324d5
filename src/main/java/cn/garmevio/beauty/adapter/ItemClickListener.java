/*
 * Turns a click on a list item view into the adapter's item-click callback with that view's layout
 * position; the press hooks do nothing.
 */
package cn.garmevio.beauty.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.utils.ScaleTouchListener;

class ItemClickListener extends ScaleTouchListener {
    final BeautyAdapter adapter;

    ItemClickListener(BeautyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPressed(View v) {

    }

    @Override
    public void onPressStateChanged(View v) {

    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            // Item views must carry RecyclerView layout params; getViewLayoutPosition gives the
            // position in the current layout.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
            adapter.itemClickListener.onItemClick(v, lp.getViewLayoutPosition());
        }
    }
}
