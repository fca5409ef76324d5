/*
 * Extends AbsAlphaFrExAdapter with three extra row kinds: header, add and recommendation items.
 * Each is mapped to its own view-type code and bound here. Views are created as Makeup1DownItem,
 * Makeup1NullItem and Makeup1RecomItem when the base adapter returns no holder. Clicks on these
 * views go to the Listener callbacks instead of the base handler. Clicking the null row also
 * selects it and collapses any expanded group; nullItemPosition is recorded during binding and
 * read in onClick, so it only has meaning once that row has been bound.
 */
package cn.garmevio.makeup.makeup1;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.makeup.makeup_abs.AbsAlphaFrExAdapter;
import cn.garmevio.recycleview.BaseGroup;
import cn.garmevio.recycleview.BaseItem;
import cn.garmevio.recycleview.BaseItemContainer;
import cn.garmevio.recycleview.ExtendedAdapterSpacing;
import cn.garmevio.widget.recycle.RecommendAdapter;
import cn.garmevio.widget.recycle.RecommendExAdapter;

/**
 * 类功能:扩展adapter
 */
public class Makeup1ExAdapter extends AbsAlphaFrExAdapter {
    /**
     * Used by onCreateViewHolder to build the extra row views.
     */
    public Context context;
    /**
     * Stays -1 until the add-item row is bound.
     */
    public int nullItemPosition = -1;
    public Makeup1ExAdapter(Context context, ExtendedAdapterSpacing data)
    {
        super(data);
        this.context = context;
    }

    @Override
    protected BaseItemContainer createContainer(Context context, ExtendedAdapterSpacing spacing)
    {
        return new Makeup1ListItem(context, spacing);
    }

    @Override
    public void clearSelection()
    {
        // Clears the expanded group in addition to calling the base clearSelection.
        expandedPos = -1;
        super.clearSelection();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Out-of-range positions and any other item classes fall back to the base view type; the
        // instanceof checks run in order, so the first match wins.
        if(position >= 0 && position < items.size())
        {
            if(items.get(position) instanceof AlphaFrExHeaderItem)
            {
                return 1048593;
            }
            else if(items.get(position) instanceof AlphaFrExAddItem)
            {
                return 1048594;
            } else if (items.get(position) instanceof AlphaFrExRecoItem)
            {
                return 1048595;
            }

            return super.getItemViewType(position);
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        super.onBindViewHolder(holder, position);

        int itemViewType = getItemViewType(position);
        if(itemViewType == 1048593 || itemViewType == 1048594 || itemViewType == 1048595)
        {
            BaseItem vItem = (BaseItem)holder.itemView;
            vItem.setData(items.get(position), position);
            // The tag holds the adapter position, which onClick reads back; it is reset on every
            // bind because recycled views move between positions.
            vItem.setTag(position);
            vItem.setOnTouchListener(touchListener);

            if(itemViewType == 1048594)
            {
                // Remembered so onClick can tell whether the null row is already selected.
                nullItemPosition = position;
                if(selectedPosition == position)
                {
                    vItem.onSelected();
                }
                else
                {
                    vItem.onUnSelected();
                }
            }

        }
    }

    @Override
    public void onClick(View v)
    {
        if(v instanceof Makeup1NullItem)
        {
            // Clicking the null row while it is already selected does nothing.
            if(selectedPosition != nullItemPosition)
            {
                Makeup1NullItem vItem = (Makeup1NullItem)v;
                vItem.onClick();
                vItem.onSelected();
                int lastIndex = selectedPosition;
                // The new selection is the position stored in the tag during binding.
                selectedPosition = (int)v.getTag();
                if(expandedPos > -1)
                {
                    collapseContainer(expandedPos);
                }
                expandedPos = -1;

                // The previously selected position is handed to an ItemChangedRunnable posted on
                // the RecyclerView 300 ms later.
                recyclerView.postDelayed(new ItemChangedRunnable(this, lastIndex), 300);

                // The listener is cast to Listener, so a listener of any other type throws here.
                if(listener != null)
                {
                    ((Listener)listener).onNullItemClick();
                }
            }
        }else if (v instanceof Makeup1DownItem)
        {
            // The clicked row's item is cast to AlphaFrExGroupItem, and the second argument is the
            // current selectedPosition, not the clicked position.
            if(listener != null)
            {
                ((Listener)listener).onDownItemClick((AlphaFrExGroupItem)items.get((int)v.getTag()), selectedPosition);
            }
        }else if (v instanceof Makeup1RecomItem)
        {
            if(listener != null)
            {
                ((Listener)listener).onRecomItemClick((AlphaFrExGroupItem)items.get((int)v.getTag()), selectedPosition);
            }
        }

        else
        {
            super.onClick(v);
        }

    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // The base adapter is asked first; the custom views are built only when it returns null,
        // each sized itemWidth by itemHeight from layoutConfig.
        RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        if(holder == null)
        {
            if(viewType == 1048593)
            {
                FrameLayout vItem = new Makeup1DownItem(context, layoutConfig);
                vItem.setLayoutParams(new RecyclerView.LayoutParams(layoutConfig.itemWidth, layoutConfig.itemHeight));
                holder = new ExViewHolder(vItem);
            } else if (viewType == 1048594)
            {
                FrameLayout vItem = new Makeup1NullItem(context, layoutConfig);
                vItem.setLayoutParams(new RecyclerView.LayoutParams(layoutConfig.itemWidth, layoutConfig.itemHeight));
                holder = new ExViewHolder(vItem);
            } else if (viewType == 1048595)
            {
                FrameLayout vItem = new Makeup1RecomItem(context, layoutConfig);
                vItem.setLayoutParams(new RecyclerView.LayoutParams(layoutConfig.itemWidth, layoutConfig.itemHeight));
                holder = new ExViewHolder(vItem);
            }
        }
        return holder;
    }

    @Override
    protected void onChildClick(BaseItem item, int index)
    {
        super.onChildClick(item, index);
        // Once a child is selected, row 1 is refreshed; that is the same row resetSelection treats
        // as the default selection.
        if(childPos != -1)
        {
            notifyItemChanged(1);
        }
    }

    @Override
    protected void onGroupClick(BaseGroup view, int index)
    {
        super.onGroupClick(view, index);
    }

    /**
     * Makes position 1 the selection, clears any expansion, and refreshes the old and new rows. If
     * position 1 is already selected, it only refreshes and clears an expanded row. In both cases
     * it scrolls back to the start, which requires a LinearLayoutManager.
     */
    public void resetSelection()
    {
        if(selectedPosition != 1)
        {
            int last = selectedPosition;
            expandedPos = -1;
            if(selectedPosition != 1)
            {
                selectedPosition = 1;
                notifyItemChanged(1);
                if(last > -1)
                {
                    notifyItemChanged(last);
                }
            }
        }
        else
        {
            if(expandedPos > -1)
            {
                notifyItemChanged(expandedPos);
                expandedPos = -1;
            }
        }

        LinearLayoutManager llm = (LinearLayoutManager)recyclerView.getLayoutManager();
        llm.scrollToPositionWithOffset(0, 0);
    }

    /**
     * Extra callbacks fired from onClick for the download, null and recommendation rows.
     */
    public interface Listener extends AbsAlphaFrExListener {
        void onDownItemClick(AlphaFrExGroupItem data, int index);
        void onNullItemClick();
        void onRecomItemClick(AlphaFrExGroupItem data, int index);
    }
}
