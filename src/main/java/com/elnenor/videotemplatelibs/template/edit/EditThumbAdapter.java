/*
 * Adapter for a strip of template thumbnails; each item shows a preview EditItemFr, a number label
 * and a border. Selection is tracked in selectedPosition. refreshItem() restyles a found item in
 * place through onSelected()/onUnSelected() and otherwise falls back to notifyItemChanged(). A
 * click either selects and centers the item directly or goes through selectPosition(), which
 * scrolls by a computed offset and can notify the listener. A selected thumbnail registers itself
 * on its data's item frame, so surface changes there redraw it.
 */
package com.elnenor.videotemplatelibs.template.edit;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.AbsDragAdapter;
import cn.garmevio.recycleview.AdapterSpacing;
import cn.garmevio.recycleview.BaseAdapter;
import cn.garmevio.recycleview.BaseItem;
import cn.garmevio.tianutils.ScreenUtils;

public class EditThumbAdapter extends BaseAdapter {
    public EditThumbAdapter(AdapterSpacing layoutConfig) {
        super(layoutConfig);
    }

    @Override
    protected BaseItem createItemView(Context context) {
        return new EditThumbItem(context, (ThumbLayoutConfig) layoutConfig);
    }

    @Override
    protected void onClick(View v) {
        // The tag holds the item's adapter position, and views without a tag are ignored.
        if (v.getTag() == null) {
            return;
        }
        int currentIndex = (int) v.getTag();
        if (v instanceof BaseItem) {
            ((BaseItem) v).onClick();
        }
        if (scrollOnSelect && isItemEnabled(currentIndex)) {
            int position = currentIndex;
            // Reselecting the current item skips the refresh but still centers it and notifies the
            // listener.
            if (selectedPosition != position) {
                //刷新前一个
                int old = selectedPosition;
                selectedPosition = position;
                if (old != -1) {
                    refreshItem(old);
                }
                refreshItem(selectedPosition);
            }
            smoothScrollToCenter(v);
            if (listener != null) {
                listener.onItemClick(items.get(position), position);
            }
        } else {
            // Without scrollOnSelect, or for a disabled item, selection goes through
            // selectPosition() with scrolling and listener notification.
            selectPosition(currentIndex, true, true);
        }
    }

    @Override
    public int selectPosition(int position, boolean smooth, boolean notify) {
        // The selection is cleared first, so an out-of-range position leaves nothing selected and
        // returns -1.
        clearSelection();
        if (items == null || items.size() <= position || position < 0) {
            return -1;
        }
        selectedPosition = position;
        if (smooth) {
            // Subtracts spacing, half an item and the left padding from the start margin: with
            // startMargin 200, itemSpacing 10, itemWidth 100 and paddingLeft 20, the offset is
            // 200-(10+50+20)=120.
            int offX = layoutConfig.startMargin - (layoutConfig.itemSpacing + layoutConfig.itemWidth / 2 + layoutConfig.paddingLeft);
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(selectedPosition, offX);
        }
        if (notify && listener != null) {
            listener.onItemClick(items.get(selectedPosition), selectedPosition);
        }
        // Rebinds the newly selected item; clearSelection() has already refreshed the old one.
        notifyItemChanged(selectedPosition);
        return position;
    }

    @Override
    public void clearSelection() {
        int old = selectedPosition;
        if (old >= 0) {
            selectedPosition = -1;
            refreshItem(old);
        }
    }

    private void refreshItem(int position) {
        View v = findChildByPosition(position);
        // A found item is restyled directly; when no BaseItem child is found, the position is
        // rebound so it picks up the state when bound.
        if (v != null && v instanceof BaseItem) {
            if (position == selectedPosition) {
                ((BaseItem) v).onSelected();
            } else {
                ((BaseItem) v).onUnSelected();
            }
        } else {
            notifyItemChanged(position);
        }
    }

    ////////////////////////////////////////////////////////////////////////

    public static class ThumbItemData extends AbsDragAdapter.DragItemData {
        public DrawEditInfo editInfo;
        public EditItemFr itemFrame;
    }

    ////////////////////////////////////////////////////////////////////////

    public class EditThumbItem extends BaseItem {

        EditItemFr itemFrame;
        private TextView label;
        private FrameView borderView;

        private ThumbLayoutConfig style;
        private ThumbItemData itemData;

        public EditThumbItem(@NonNull Context context, ThumbLayoutConfig style) {
            super(context);
            this.style = style;
            // No edit info is given here, so the frame stays empty until setData(); it is
            // non-editable and in preview mode, so later binds queue no bitmap task.
            itemFrame = new EditItemFr(getContext(), null, this.style.selectedPosition, this.style.lastPosition, style);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            itemFrame.setLayoutParams(params);
            itemFrame.setEditable(false);
            itemFrame.setPreViewMode(true);
            // Index 0 keeps the preview under the label and border added next.
            addView(itemFrame, 0);

            label = new TextView(getContext());
            label.setBackgroundColor(0xFFC6C6C6);
            label.setTextColor(0xFFFFFFFF);
            label.setSelected(false);
            label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            label.setGravity(Gravity.CENTER);
            params = new FrameLayout.LayoutParams(ScreenUtils.toPixel(58), ScreenUtils.toPixel(58));
            // A 58 dp square label in the top right corner shows the 1-based position.
            params.gravity = Gravity.RIGHT;
            addView(label, params);

            borderView = new FrameView(getContext());
            borderView.setColor(0xFFC6C6C6);
            borderView.setStrokeW(this.style.lineWidth);
            params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(borderView, params);
        }

        /**
         * setData() must have run before onSelected() or onUnSelected(), since both read itemData.
         */
        @Override
        public void onUnSelected() {
            label.setBackgroundColor(style.lineColor);
            borderView.setColor(style.lineColor);
            label.setTextColor(style.textColor);
            if (itemData.itemFrame != null) {
                // Detaches the refresh callback, so a deselected thumbnail stops following the
                // frame.
                itemData.itemFrame.setOnSurfaceChange(null);
            }
        }

        @Override
        public void onSelected() {
            label.setBackgroundColor(style.highlightColor);
            borderView.setColor(style.highlightColor);
            label.setTextColor(style.borderColor);
            if (itemData.itemFrame != null) {
                // While selected, surface changes of the data's frame invalidate this thumbnail.
                // onUnSelected() removes the callback.
                itemData.itemFrame.setOnSurfaceChange(new InvalidateCallback(this));
            }
        }

        @Override
        public void setData(AbsAdapter.ItemData item, int position) {
            // Item data of any other type is ignored, leaving the previous binding in place.
            if (item instanceof ThumbItemData) {
                itemData = (ThumbItemData) item;
                label.setText(String.valueOf(position + 1));
                itemFrame.setEditInfo(itemData.editInfo, position);
            }
        }

        @Override
        public void onClick() {

        }
    }
}
