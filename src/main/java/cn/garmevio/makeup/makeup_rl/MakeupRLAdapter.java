/*
 * Adapter for the makeup row that adds a placeholder cell type to the alpha-panel adapter. Rows
 * whose data is a NullItemData get nullViewType. Every other row's type, holder and binding come
 * from the superclass, which builds MakeupRLContainer items. Placeholder holders are made only
 * when the superclass returns none, and are sized from layoutConfig. On bind they get a position
 * tag, the shared touch listener, their data, and a selection state taken from selectedPosition.
 */
package cn.garmevio.makeup.makeup_rl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.makeup.makeup_abs.AbsAlphaFrAdapter;
import cn.garmevio.makeup.makeup_abs.BaseAlphaFrItem;
import cn.garmevio.recycleview.AbsDragAdapter;
import cn.garmevio.recycleview.AdapterSpacing;

public class MakeupRLAdapter extends AbsAlphaFrAdapter {
    public MakeupRLAdapter(AdapterSpacing layoutConfig) {
        super(layoutConfig);
    }

    @Override
    protected BaseAlphaFrItem createAlphaFrItem(Context context) {
        return new MakeupRLContainer(context, layoutConfig);
    }


    /**
     * View type id returned for placeholder rows.
     */
    public final int nullViewType = 1192227;

    @Override
    public int getItemViewType(int position) {
        Object mItem = items.get(position);
        if (mItem instanceof NullItemData)
            return nullViewType;
        return super.getItemViewType(position);
    }

    public static final class NullViewHolder extends RecyclerView.ViewHolder {
        public NullViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemData extends AbsDragAdapter.DragItemData {
        public Object icon;
        public String label;
        public int backgroundColor;
        public Object tag;

        /**
         * Item views cast icon to an int drawable resource id, with 0 meaning no icon.
         */
        public ItemData(int id, Object icon, String label) {
            this.id = id;
            this.icon = icon;
            this.label = label;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // super.onBindViewHolder runs first for every row; only placeholder rows are then set up
        // below.
        if (getItemViewType(position) == nullViewType) {
            MakeupRLNullItem itemView = (MakeupRLNullItem) holder.itemView;
            if (itemView != null) {

                // Stores the adapter position as the view's tag before the shared touch listener
                // is attached.
                itemView.setTag(position);
                itemView.setOnTouchListener(touchListener);
                // Passes -1 because MakeupRLNullItem ignores the selected position; selection is
                // applied by the calls below.
                itemView.setData(items.get(position), -1);
                if (selectedPosition == position) {
                    itemView.onSelected();
                } else {
                    itemView.onUnSelected();
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // A placeholder holder is built only when the superclass returned none for this view type.
        if (holder == null) {
            if (viewType == nullViewType) {
                FrameLayout nullViewItem = new MakeupRLNullItem(parent.getContext(), layoutConfig);
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(layoutConfig.itemWidth, layoutConfig.itemHeight);
                nullViewItem.setLayoutParams(params);
                return new NullViewHolder(nullViewItem);
            }

        }
        return holder;
    }

    public static class NullItemData extends ItemData {
        public int position;

        public NullItemData(Object pressed_icon, int position) {
            // Id 0 and an empty label; the position is kept in the data object itself.
            super(0, pressed_icon, "");
            this.position = position;
        }
    }
}
