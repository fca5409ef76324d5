/*
 * Per-frame update that pushes an item's left margin toward config.slideOutMargin and shrinks any
 * positive right margin. It then passes the item and fraction to the adapter's onItemSlide, which
 * is called even when item is null.
 */
package cn.garmevio.makeup.makeup2;

import android.widget.LinearLayout;

import cn.garmevio.recycleview.BaseItem;

class ItemSlideOutUpdater implements Makeup2ListItem.AnimUpdateListener {
    final BaseItem item;
    final Makeup2Adapter adapter;

    ItemSlideOutUpdater(Makeup2Adapter adapter, BaseItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onUpdate(float fraction) {
        if (item != null) {
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) item.getLayoutParams();
            int start = params.leftMargin;
            // Steps from the current margin on each frame; a start of 0 with slideOutMargin 90 and
            // fraction 0.5 gives 45.
            params.leftMargin = start + (int) ((adapter.config.slideOutMargin - start) * fraction);
            start = params.rightMargin;
            // The right margin is scaled by 1 - fraction from its current value and reaches 0 at
            // fraction 1; a zero or negative margin is left as it is.
            if (start > 0) {
                //去掉item右侧间隙随之消失
                params.rightMargin = (int) (start * (1f - fraction));
            }
            item.setLayoutParams(params);
        }
        adapter.onItemSlide(item, fraction);
    }
}
