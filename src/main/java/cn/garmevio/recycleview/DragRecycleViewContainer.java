/*
 * Frame layout that builds a DragRecycleView for the given adapter, registers itself as its drag
 * listener and lets the subclass place it through attachDragView. A drop is accepted only when the
 * subclass accepts both the item and the raw screen point. When a drag ends, the dragged view is
 * hidden after an accepted drop and shown otherwise. BaseItem views are told when dragging begins
 * and when it finishes.
 */
package cn.garmevio.recycleview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.tianutils.ScreenUtils;

public abstract class DragRecycleViewContainer extends FrameLayout implements DragRecycleView.DragListener {

    protected DragRecycleView dragRecycleView;
    protected AbsDragAdapter adapter;

    public DragRecycleViewContainer(@NonNull Context context, AbsDragAdapter adapter) {
        super(context);
        this.adapter = adapter;
        init();
    }

    private void init() {
        // With clipping off, a dragged child can draw outside this frame's bounds.
        setClipChildren(false);
        // init runs from the constructor, so attachDragView is called before any subclass field
        // initializers have run.
        dragRecycleView = new DragRecycleView(getContext(), adapter);
        dragRecycleView.setDragCallBack(this);
        attachDragView(dragRecycleView);
    }

    protected abstract void attachDragView(RecyclerView dragRecycleView);

    @Override
    public void onDragMove(View dragView, AbsDragAdapter.DragItemData item, int x, int y) {
    }

    @Override
    public void onDragEnd(View dragView, AbsDragAdapter.DragItemData item, int x, int y) {
        if (canDropAt(item, x, y)) {
            dragView.setVisibility(View.INVISIBLE);
        } else {
            dragView.setVisibility(View.VISIBLE);
        }
        if(dragView instanceof BaseItem) {
            ((BaseItem)dragView).onDragFinish();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (h >= ScreenUtils.screenHeight) {
            h = ScreenUtils.screenWidth;
        }
    }

    @Override
    public void onDragStart(View dragView, AbsDragAdapter.DragItemData item, int x, int y) {
        if(dragView instanceof BaseItem) {
            ((BaseItem)dragView).onDragBegin();
        }
    }

    @Override
    public boolean canDropAt(AbsDragAdapter.DragItemData item, int x, int y) {
        // The item is checked first. isInDropArea receives raw screen coordinates, which are -1
        // after a cancel.
        return isItemDroppable(item) && isInDropArea(x, y);
    }

    public abstract boolean isItemDroppable(AbsDragAdapter.DragItemData item);

    public abstract boolean isInDropArea(int x, int y);
}
