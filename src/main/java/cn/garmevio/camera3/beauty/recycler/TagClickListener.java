/*
 * Handles taps on sub-list items, whose view tag holds their adapter position.
 */
package cn.garmevio.camera3.beauty.recycler;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class TagClickListener extends ScaleTouchListener {
    final ShapeSubAdapter adapter;

    TagClickListener(ShapeSubAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int old = adapter.selectedIndex;
        adapter.selectedIndex = (int) v.getTag();
        // Only a changed selection rebinds rows: the old one, skipped when -1 (nothing selected),
        // and the new one. Tapping the selected item still scrolls to it and reports it again.
        if (old != adapter.selectedIndex) {
            if (old != -1) {
                adapter.notifyItemChanged(old);
            }
            adapter.notifyItemChanged(adapter.selectedIndex);
        }
        adapter.scrollToItemView(v);
        if (adapter.clickListener != null) {
            int selectedIndex = adapter.selectedIndex;
            adapter.clickListener.onSubItemSelected(selectedIndex, adapter.items.get(selectedIndex));
        }
    }
}
