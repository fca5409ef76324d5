/*
 * Drag container for the rhythm slot row. It places the list at the bottom, 44 dp above the edge,
 * and shades its own background dark while a drag runs. It offers no drop target at all.
 */
package com.elnenor.musictemplate.album;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.recycleview.AbsDragAdapter;
import cn.garmevio.recycleview.DragRecycleViewContainer;
import cn.garmevio.tianutils.ScreenUtils;

class SelectedViewContainer extends DragRecycleViewContainer {

    public SelectedViewContainer(@NonNull Context context, AbsDragAdapter adapter) {
        super(context, adapter);
    }

    @Override
    protected void attachDragView(RecyclerView drawDragView) {
        FrameLayout.LayoutParams para = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        para.gravity = Gravity.BOTTOM;
        para.bottomMargin = ScreenUtils.dpToPx(44);
        addView(drawDragView, para);
    }

    @Override
    public boolean isInDropArea(int x, int y) {
        // False for every point here and for every item in isItemDroppable, so nothing can be
        // dropped onto the container.
        return false;
    }

    @Override
    public boolean isItemDroppable(AbsDragAdapter.DragItemData data) {
        return false;
    }

    @Override
    public void onDragEnd(View dragView, AbsDragAdapter.DragItemData data, int x, int y) {
        setBackgroundColor(Color.TRANSPARENT);
        super.onDragEnd(dragView, data, x, y);
    }

    @Override
    public void onDragStart(View view, AbsDragAdapter.DragItemData data, int x, int y) {
        // An alpha of 0x4f, about 31%, dims what lies behind until onDragEnd makes it transparent
        // again.
        setBackgroundColor(0x4f000000);
        super.onDragStart(view, data, x, y);
    }
}
