/*
 * Tap handler for filter cards. On a tap it immediately flips the card's two marks and reports the
 * opposite of item.selected to the adapter's listener. It never writes item.selected, so the marks
 * and the flag disagree until the listener's owner updates the item and rebinds.
 */
package cn.garmevio.filterManage.adapter;

import android.view.View;

import cn.garmevio.filterManage.model.FilterItem2;
import cn.garmevio.utils.ScaleTouchListener;

class ItemTouchListener extends ScaleTouchListener {
    final FilterManageAdapter adapter;
    final FilterItem2 item;
    final FilterManageAdapter.ItemView itemView;
    final FilterManageAdapter.ViewHolder holder;

    ItemTouchListener(FilterManageAdapter adapter, FilterItem2 item, FilterManageAdapter.ItemView v, FilterManageAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.itemView = v;
        this.holder = holder;
    }

    @Override
    public void onPressed(View view) {

    }

    @Override
    public void onClick(View view) {
        // The marks switch to the opposite of the current flag. For example, with selected true
        // the unselected mark appears and the listener receives false.
        if (item.selected) {
            itemView.unselectedMark.setVisibility(View.VISIBLE);
            itemView.selectedMark.setVisibility(View.INVISIBLE);
        } else {
            itemView.unselectedMark.setVisibility(View.INVISIBLE);
            itemView.selectedMark.setVisibility(View.VISIBLE);
        }
        final int position = holder.getAdapterPosition();
        // The position is read at tap time. It is -1 while the item is removed or waiting for
        // layout, and such taps are not reported.
        if (adapter.listener != null && position >= 0) {
            adapter.listener.onItemChecked(holder.itemView, position, !item.selected);
        }
    }

    @Override
    public void onPressStateChanged(View view) {

    }
}
