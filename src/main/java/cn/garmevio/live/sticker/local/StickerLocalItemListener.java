/*
 * Connects one sticker group page to StickerLocalManager, which stores it under the page's index.
 * Its callbacks redraw the page's list adapter either for one changed item or for the whole group.
 * When the group has no items, it drops the adapter and shows the page's empty background instead.
 */
package cn.garmevio.live.sticker.local;

import java.util.ArrayList;

import cn.garmevio.camera3.model2.ResourceItem;

class StickerLocalItemListener implements StickerLocalManager.StickerGroupListener {
    final StickerLocalPagerView view;

    StickerLocalItemListener(final StickerLocalPagerView view) {
        this.view = view;
    }

    @Override
    public void onItemChanged(final int id) {
        if (view.adapter != null) {
            // The item's id is searched for in this page's group, so the position matches the
            // group's current order after any removals.
            int position = StickerLocalManager.getInstance().indexOfItem(id, view.index);
            view.adapter.notifyItemChanged(position);
        }
    }

    @Override
    public int getIndex() {
        return view.index;
    }

    @Override
    public void refresh() {
        final ArrayList<ResourceItem> items = StickerLocalManager.getInstance().getItems(view.index);
        if (items != null && items.size() > 0) {
            if (view.adapter != null) {
                view.adapter.notifyDataSetChanged();
            }
        } else {
            if (view.adapter != null) {
                // With the adapter reference dropped, later onItemChanged and refresh calls on
                // this page no longer notify any adapter.
                view.adapter = null;
            }
            view.contentView.setBackgroundDrawable(view.emptyDrawable);
        }
    }
}
