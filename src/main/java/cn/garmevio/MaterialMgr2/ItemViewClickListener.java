/*
 * Touch handler for an item row and its buttons. The more button and the row itself toggle
 * expansion. The download button either opens a finished item or asks the callback to act on it.
 * The check icon flips selection.
 */
package cn.garmevio.MaterialMgr2;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class ItemViewClickListener extends ScaleTouchListener {
    final BaseItem baseItem;

    ItemViewClickListener(BaseItem baseItem) {
        this.baseItem = baseItem;
    }

    @Override
    public void onPressed(View view) {
    }

    @Override
    public void onPressStateChanged(View view) {
    }

    @Override
    public void onClick(View view) {
        if (this.baseItem.hasMore && (view == this.baseItem.moreBtn || view == this.baseItem)) {
            this.baseItem.toggleExpanded();
        }
        if (view == this.baseItem.downloadBtn && this.baseItem.item != null) {
            // While the item is in state 202, set by download progress, taps on the download
            // button are ignored.
            if (this.baseItem.item.state != 202) {
                if (this.baseItem.item.state == 203 && this.baseItem.callback != null) {
                    // A loaded item (state 203) opens at position 0, its first resource. If there
                    // is no callback, the else-if below fails too, so nothing happens.
                    this.baseItem.callback.onItemProgress(this.baseItem.item, 0);
                } else if (this.baseItem.callback != null) {
                    this.baseItem.callback.onItemAction(this.baseItem, this.baseItem.item, true);
                }
            }
        }
        if (view == this.baseItem.checkIcon && this.baseItem.item != null) {
            // The item's selected field is flipped first and the view is then synced to it, so the
            // item is the source of truth for the check state.
            this.baseItem.item.selected = !this.baseItem.item.selected;
            this.baseItem.setChecked(this.baseItem.item.selected);
            if (this.baseItem.callback != null) {
                this.baseItem.callback.onItemSelected(this.baseItem.item);
            }
        }
    }
}
