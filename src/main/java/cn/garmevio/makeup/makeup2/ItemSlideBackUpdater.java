/*
 * Per-frame update that moves an item's left margin back toward config.offsetRight, plus
 * innerWidth when the adapter's currentIndex is 1. At the last index it also eases the right
 * margin toward innerHeight. The adapter is then told through onItemSlideBack.
 */
package cn.garmevio.makeup.makeup2;

import android.widget.LinearLayout;

import cn.garmevio.recycleview.BaseItem;
import cn.garmevio.recycleview.ExtendedAdapterSpacing;

class ItemSlideBackUpdater implements Makeup2ListItem.AnimUpdateListener {
    final BaseItem item;
    final Makeup2Adapter adapter;

    ItemSlideBackUpdater(Makeup2Adapter adapter, BaseItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onUpdate(float fraction) {
        if (item != null) {
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) item.getLayoutParams();
            int start = params.leftMargin;
            ExtendedAdapterSpacing config = adapter.config;
            int end = config.offsetRight;
            if (adapter.currentIndex == 1) {
                end = config.offsetRight + config.innerWidth;
            }
            // start is read again on every frame, so each step covers a share of the remaining gap
            // rather than a fixed path. With leftMargin 100, end 20 and fraction 0.5 the margin
            // becomes 100 - 40 = 60, and the next frame starts from 60.
            params.leftMargin = start - (int) ((start - end) * fraction);
            if (item.getParent() != null) {
                // max is the parent's child count minus 2; six children give 4.
                int max = ((Makeup2ListItem) item.getParent()).getChildCount() - 2;
                if (adapter.currentIndex == max) {
                    //朝config.innerHeight移动
                    params.rightMargin = (int) (params.rightMargin + (config.innerHeight - params.rightMargin) * fraction);
                }
                // Changed params are only applied while the item is attached, but the adapter is
                // notified either way.
                item.setLayoutParams(params);
            }
            adapter.onItemSlideBack(item);
        }
    }
}
