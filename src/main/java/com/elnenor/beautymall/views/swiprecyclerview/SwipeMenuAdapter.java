/*
 * Wraps each row from the subclass in a SwipeMenuLayout when the creator gives that row type any
 * right-side items. The creator and click listener arrive from SwipeMenuRecyclerView.setAdapter.
 * The swipe-enabled flag is applied at creation, on every attach, and to currently visible rows
 * when it changes.
 */
package com.elnenor.beautymall.views.swiprecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 带滑动菜单的列表 Adapter：子类给出一行的内容和它的 ViewHolder，菜单由 SwipeMenuRecyclerView
 * 的 SwipeMenuCreator 按行类型建好，包在内容外面。
 */
public abstract class SwipeMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private SwipeMenuCreator creator;
    private OnSwipeMenuItemClickListener itemClickListener;
    private boolean swipeEnabled = true;
    /**
     * Set in onAttachedToRecyclerView. Until then setSwipeEnabled only stores the flag.
     */
    private RecyclerView recyclerView;

    public abstract View createContentView(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder createContentViewHolder(View content, int viewType);

    void setSwipeMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 关掉时收起已展开的菜单，也不能再滑
     */
    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
        if (recyclerView != null) {
            // Reaches only rows currently on screen. Rows attached later pick the flag up in
            // onViewAttachedToWindow.
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View child = recyclerView.getChildAt(i);
                if (child instanceof SwipeMenuLayout) ((SwipeMenuLayout) child).setSwipeEnabled(enabled);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Recycled rows may carry an old flag, so it is reapplied every time a row is attached.
        if (holder.itemView instanceof SwipeMenuLayout) ((SwipeMenuLayout) holder.itemView).setSwipeEnabled(swipeEnabled);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = createContentView(parent, viewType);
        // Without a creator, every row is plain content with no menu.
        if (creator == null) return createContentViewHolder(content, viewType);
        SwipeMenu leftMenu = new SwipeMenu(SwipeMenu.LEFT_DIRECTION);
        SwipeMenu rightMenu = new SwipeMenu(SwipeMenu.RIGHT_DIRECTION);
        // The creator receives the view type, not an adapter position, so menus are built once per
        // holder and shared by all rows of that type.
        creator.onCreateMenu(leftMenu, rightMenu, viewType);
        // Only the right menu decides whether a row is wrapped; the left menu is built but never
        // shown.
        if (!rightMenu.hasMenuItems()) return createContentViewHolder(content, viewType);
        SwipeMenuLayout layout = new SwipeMenuLayout(parent.getContext(), content, rightMenu);
        layout.setSwipeEnabled(swipeEnabled);
        // When wrapped, the subclass's holder gets the SwipeMenuLayout as its itemView, with the
        // content view inside it.
        RecyclerView.ViewHolder holder = createContentViewHolder(layout, viewType);
        // Bound after the holder exists, because clicks read the holder's adapter position.
        layout.bind(holder, itemClickListener);
        return holder;
    }
}
