package cn.garmevio.MaterialMgr2;

import android.view.View;

/**
 * Row click handler that expands or collapses the row, but only when it has more content.
 */
class ItemClickListener implements View.OnClickListener {
    final BaseItem baseItem;

    ItemClickListener(BaseItem baseItem) {
        this.baseItem = baseItem;
    }

    @Override
    public void onClick(View view) {
        if (this.baseItem.hasMore) {
            this.baseItem.toggleExpanded();
        }
    }
}
