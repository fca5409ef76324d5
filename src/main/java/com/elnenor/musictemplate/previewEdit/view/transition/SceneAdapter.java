/*
 * Adapts SceneItemData entries into SceneItem rows for a DragRecycleView, using a
 * SceneLayoutConfig as the layout config. Drag touches go to each row's overlay rather than the
 * whole row. The overlay's tag carries the bound position so that getPositionOf can map the
 * overlay back to its row.
 */
package com.elnenor.musictemplate.previewEdit.view.transition;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.recycleview.AbsDragAdapter;
import cn.garmevio.recycleview.AdapterSpacing;
import cn.garmevio.recycleview.BaseAdapter;
import cn.garmevio.recycleview.BaseItem;

import com.elnenor.videotemplatelibs.template.bean.info.Scene;

public class SceneAdapter extends BaseAdapter {
    public SceneAdapter(AdapterSpacing spacing) {
        super(spacing);
    }

    @Override
    protected BaseItem createItemView(Context context) {
        // The inherited layoutConfig must be a SceneLayoutConfig or this cast fails;
        // TransitionPage builds the adapter with one.
        return new SceneItem(context, (SceneLayoutConfig) layoutConfig);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        SceneItem itemView = (SceneItem) holder.itemView;
        // Clearing the row's own touch listener leaves the overlay as the only view that feeds
        // dragHelper, so a drag can only start from it.
        itemView.setOnTouchListener(null);
        itemView.overlayView.setOnTouchListener(dragHelper);
        itemView.overlayView.setTag(position);

    }

    @Override
    protected int getPositionOf(View view) {
        // The overlay is not a child of the list: its tag holds the position that it was bound at.
        return view == null || view.getParent() instanceof RecyclerView ? super.getPositionOf(view) : (int) view.getTag();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout itemView = createItemView(parent.getContext());
        // Width wraps so the row can take in the overlay placed beyond the thumbnail; height comes
        // straight from the config.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, layoutConfig.itemHeight));
        return new ViewHolder(itemView);
    }

    static class SceneItemData extends AbsDragAdapter.DragItemData {
        int position;
        boolean isLast;
        String imagePath;
        Scene scene;
    }
}
