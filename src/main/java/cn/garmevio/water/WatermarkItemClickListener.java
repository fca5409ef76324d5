/*
 * Moves the adapter's selection to the tapped watermark item and refreshes only the newly and
 * previously selected rows.
 */
package cn.garmevio.water;

import android.view.View;

import cn.garmevio.filter4.WatermarkItem;
import cn.garmevio.utils.ScaleTouchListener;

class WatermarkItemClickListener extends ScaleTouchListener
{
    final WatermarkAdapter adapter;

    WatermarkItemClickListener(WatermarkAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        // The item's position must be stored as an Integer tag. Tapping the item that is already
        // selected does nothing.
        int index = (int)v.getTag();

        WatermarkItem watermarkItem = adapter.items.get(index);
        if(watermarkItem.mID != adapter.selectedId)
        {
            // Look up the old row before selectedId changes, since afterwards the lookup would
            // find the new item.
            int removeIndex = adapter.getPositionById(adapter.selectedId);
            adapter.selectedId = watermarkItem.mID;
            adapter.notifyItemChanged(index);
            adapter.notifyItemChanged(removeIndex);
        }
    }
}
