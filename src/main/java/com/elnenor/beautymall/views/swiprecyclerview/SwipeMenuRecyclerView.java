/*
 * RecyclerView that keeps a menu creator and an item-click listener and hands both to a
 * SwipeMenuAdapter in setAdapter. Both must therefore be set before setAdapter; later changes do
 * not reach an adapter already set. Overloads adapt SwipeMenuChangeListener and SwipeStateListener
 * callbacks onto those two. The close methods act on every SwipeMenuLayout row currently attached.
 */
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

    /**
     * 以菜单变化回调建菜单（同 SwipeMenuCreator）
     */
    public void setSwipeMenuCreator(final SwipeMenuChangeListener listener) {
        setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // The third argument is what the adapter passes to onCreateMenu, which is the
                // row's view type.
                listener.onMenuChanged(leftMenu, rightMenu, position);
            }
        });
    }

    /**
     * 菜单项点击交给滑动状态回调：行、方向、菜单项，附带可关闭该行菜单的句柄
     */
    public void setSwipeMenuItemClickListener(final SwipeStateListener listener) {
        setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(final Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                // Note the argument order: the direction comes before the menu item's index.
                listener.onSwipe(new SwipeCloseable() {
                    @Override
                    public void close() {
                        // Closes only the row whose menu item was clicked.
                        closeable.smoothCloseMenu();
                    }
                }, adapterPosition, direction, menuPosition);
            }
        });
    }

    public void closeMenu() {
        smoothCloseMenu();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Other adapters are set as they are, with no menus.
        if (adapter instanceof SwipeMenuAdapter) {
            ((SwipeMenuAdapter) adapter).setSwipeMenuCreator(creator);
            ((SwipeMenuAdapter) adapter).setSwipeMenuItemClickListener(itemClickListener);
        }
        super.setAdapter(adapter);
    }

    @Override
    public void smoothCloseMenu() {
        // Only attached children are closed. Rows scrolled off screen are re-synced elsewhere, not
        // here.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeMenuLayout) ((SwipeMenuLayout) child).smoothCloseMenu();
        }
    }

    @Override
    public void smoothCloseMenu(int duration) {
        // The duration is not used; each row runs its default close animation.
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
