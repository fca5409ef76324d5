/*
 * Keeps the group tab list and the selected-group state in step with the sticker ViewPager. On a
 * page change it clears locked on the previously current group and sets it on the new one. It then
 * records the new index in StickerLocalManager and redraws both tabs. Finally it sets the
 * select-all and delete button states from the new group's selection.
 */
package cn.garmevio.live.sticker.local;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.garmevio.camera3.model2.ResourceCategory;

class StickerPageChangeListener implements ViewPager.OnPageChangeListener {
    final StickerMgrPage page;

    StickerPageChangeListener(final StickerMgrPage page) {
        this.page = page;
    }

    @Override
    public void onPageScrolled(final int position, final float offset, final int offsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
        if (page.groupListView != null) {
            final RecyclerView.Adapter adapter = page.groupListView.getAdapter();
            if (adapter != null) {
                int count = adapter.getItemCount();
                if (count > 0
                        && position >= 0
                        && position < count) {
                    // The old index has to be read before setCurrentIndex overwrites it below.
                    final int oldIndex = StickerLocalManager.getInstance().getCurrentIndex();
                    ResourceCategory oldGroup = StickerLocalManager.getInstance().getGroup(oldIndex);
                    if (oldGroup != null) {
                        oldGroup.locked = false;
                        adapter.notifyItemChanged(oldIndex);
                    }

                    final ResourceCategory category = StickerLocalManager.getInstance().getGroup(position);
                    if (category != null) {
                        category.locked = true;
                        StickerLocalManager.getInstance().setCurrentIndex(position);
                        adapter.notifyItemChanged(position);
                        page.onGroupSelected(position);
                    }
                }
            }
        }

        // The button states are set even when there is no tab list or adapter. For example, a
        // group with a type 32 item and every non-64 item used gives (8, 1), none used gives (4,
        // 4), and mixed gives (4, 1). An empty group, or one with no type 32 item, gives (1, 4).
        final int size = StickerLocalManager.getInstance().getItemCount(position);
        int left = 4, right = 1;
        if (size > 0 && StickerLocalManager.getInstance().hasSpecialItems(position)) {
            if (StickerLocalManager.getInstance().isGroupAllSelected(position)) {
                left = 8;
            } else if (StickerLocalManager.getInstance().isGroupUnselected(position)) {
                right = 4;
            }
        } else {
            right = 4;
            left = 1;
        }
        page.setSelectAllState(left);
        page.setDeleteState(right);
    }

    @Override
    public void onPageScrollStateChanged(final int state) {

    }
}
