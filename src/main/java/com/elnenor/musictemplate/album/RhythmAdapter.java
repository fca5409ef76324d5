/*
 * Adapter for the row of rhythm slots that photos go into. It records whether a drag is running
 * and passes that flag to every visible RhythmItem when a drag starts or ends, and to each item as
 * it is bound. A tap on the selected filled slot becomes a removal request. Otherwise a tap
 * selects only the first slot, a filled slot, or an empty slot that follows a filled one.
 * getItemLocation gives screen coordinates used as an animation target.
 */
package com.elnenor.musictemplate.album;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.AbsDragAdapter;
import cn.garmevio.recycleview.AdapterSpacing;
import cn.garmevio.recycleview.BaseAdapter;
import cn.garmevio.recycleview.BaseItem;

import com.elnenor.videotemplatelibs.rhythm.entity.Image;

public class RhythmAdapter extends BaseAdapter {

    /**
     * Shared by startDrag, onDragFinished and onBindViewHolder, so items bound during a drag match
     * those already on screen.
     */
    boolean dragging = false;

    public RhythmAdapter(AdapterSpacing DEFAULT_SPACING) {
        super(DEFAULT_SPACING);
        scrollOnSelect = false;
        dragHelper.setAnimDuration(80);
        dragHelper.setPressedScale(0.9f);
    }

    @Override
    public void onDragFinished(RecyclerView.ViewHolder holder) {
        dragging = false;
        // The layout manager must be a LinearLayoutManager and every child a RhythmItem, or these
        // casts throw.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        for (int i = 0; i < manager.getChildCount(); i++) {
            RhythmItem item = (RhythmItem) manager.getChildAt(i);
            item.setDragging(dragging);
        }
        super.onDragFinished(holder);
    }

    @Override
    protected BaseItem createItemView(Context context) {
        return new RhythmItem(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        RhythmItem v = (RhythmItem) holder.itemView;
        v.setDragging(dragging);
    }

    @Override
    protected void onClick(View view) {
        if (view.getTag() != null) {
            int position = (int) view.getTag();

            RhythmSlot data = (RhythmSlot) getItem(position);

            //如果选中的就是当前的，并且有图片，则执行移除操作
            if (selectedPosition == position && data.path != null) {
                if (listener != null && listener instanceof OnSlotClickListener) {
                    ((OnSlotClickListener) listener).onItemRemove(data, position);
                }
                return;
            }

            RhythmSlot prevData = (RhythmSlot) getItem(position - 1);

            //如果是第一位，或者是有图片的
            //如果是没有图片的，但前一位有图片，当前的没有图片，那么也允许执行单击操作
            if (position == 0 || data.path != null ||
                    (prevData != null && prevData.path != null && data.path == null)) {
                // With slots A, empty, empty, a tap on slot 1 reaches this call but a tap on slot
                // 2 does not, because the slot before it is empty.
                super.onClick(view);
            }
        }
    }

    @Override
    public boolean startDrag(RecyclerView.ViewHolder viewHolder) {
        dragging = true;
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        for (int i = 0; i < manager.getChildCount(); i++) {
            RhythmItem item = (RhythmItem) manager.getChildAt(i);
            item.setDragging(dragging);
        }
        return super.startDrag(viewHolder);
    }

    public void selectPosition(int position) {
        clearSelection();
        // The selection is cleared first, so a position out of range leaves the selection cleared.
        if (items != null && items.size() > position && position >= 0) {
            selectedPosition = position;
        }
    }

    public int[] getItemLocation(int position) {
        int[] ret = new int[2];

        View child = findChildByPosition(position);
        if (child != null) {
            child.getLocationOnScreen(ret);
        } else {
            // For a slot off screen, x is estimated from the list's own screen position;
            // paddingLeft 10, itemWidth 60, itemSpacing 8, position 3 and scroll 50 add 10 + 68*3
            // - 50 = 164, and y stays the list's top.
            recyclerView.getLocationOnScreen(ret);
            //修正x
            ret[0] += layoutConfig.paddingLeft + (layoutConfig.itemWidth + layoutConfig.itemSpacing) * position - getScrollOffset();
        }
        return ret;
    }


    public interface OnSlotClickListener extends AbsAdapter.ItemListener {
        void onItemRemove(RhythmSlot data, int position);
    }

    /**
     * Data for one slot: a duration in seconds, which RhythmItem displays, plus an optional photo
     * path and Image.
     */
    public static class RhythmSlot extends AbsDragAdapter.DragItemData {

        public float duration;
        private String path;
        @Nullable
        private Image image;

        public RhythmSlot() {
            draggable = true;
            swipeable = true;
        }

        @Override
        public boolean isDraggable() {
            // Empty slots can be neither dragged nor swiped.
            return super.isDraggable() && path != null;
        }

        @Override
        public boolean isSwipeable() {
            return super.isSwipeable() && path != null;
        }

        public Image getImage() {
            return image;
        }

        public String getPath() {
            return path;
        }

        /**
         * A non-null Image also sets path from itself; null drops only the Image and keeps the
         * path.
         */
        public void setImage(Image image) {
            this.image = image;
            if (image != null) {
                this.path = image.getPath();
            }
        }

        public void setPath(String path) {
            // Any change of path, including from null, discards the Image so it cannot describe
            // another photo; setting the same path keeps it.
            if (this.path == null || !this.path.equals(path)) {
                image = null;
            }
            this.path = path;
        }
    }
}
