/*
 * Selects the watermark whose index is stored in the clicked view's tag.
 */
package cn.garmevio.filter4;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class WatermarkClickListener extends ScaleTouchListener {
    final WatermarkAdapter adapter;

    WatermarkClickListener(WatermarkAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The tag must be a non-null Integer that indexes the adapter's items.
        int tag = (int) view.getTag();
        // Clicking the current selection again does nothing. The listener hears about the choice
        // before the index changes, then the old row, unless none was selected (-1), and the new
        // row are redrawn.
        if (tag != adapter.selectedIndex) {
            if (adapter.listener != null) {
                adapter.listener.onWatermarkSelected(tag, adapter.items.get(tag));
            }
            int old = adapter.selectedIndex;
            adapter.selectedIndex = tag;
            if (old != -1) {
                adapter.notifyItemChanged(old);
            }
            adapter.notifyItemChanged(adapter.selectedIndex);
        }
    }
}
