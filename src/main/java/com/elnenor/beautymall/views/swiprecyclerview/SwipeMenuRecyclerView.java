package com.elnenor.beautymall.views.swiprecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 行可左滑出菜单的 RecyclerView；Adapter 须是 SwipeMenuAdapter 才有菜单
 */
public class SwipeMenuRecyclerView extends RecyclerView implements Closeable {
    private SwipeMenuCreator creator;
    private OnSwipeMenuItemClickListener itemClickListener;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof SwipeMenuAdapter) {
            ((SwipeMenuAdapter) adapter).setSwipeMenuCreator(creator);
            ((SwipeMenuAdapter) adapter).setSwipeMenuItemClickListener(itemClickListener);
        }
        super.setAdapter(adapter);
    }

    @Override
    public void smoothCloseMenu() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeMenuLayout) ((SwipeMenuLayout) child).smoothCloseMenu();
        }
    }

    @Override
    public void smoothCloseMenu(int duration) {
        smoothCloseMenu();
    }

    @Override
    public void smoothCloseLeftMenu() {
    }

    @Override
    public void smoothCloseRightMenu() {
        smoothCloseMenu();
    }
}
