/*
 * Base adapter for a horizontally laid out RecyclerView backed by a plain list. It gives
 * subclasses click forwarding and a way to bring a row to the middle of the list. Binding attaches
 * click and long-click wrappers and tags each item view with its position, while subclasses supply
 * view creation and binding. scrollToPositionSafely posts a retry until the layout manager knows
 * its visible range. scrollAndHighlight then centers a visible row, or smooth-scrolls toward it
 * and registers a ScrollIdleListener to try again once scrolling stops. The RecyclerView is held
 * only between attach and detach, and each scroll method returns early without it.
 */
package cn.garmevio.gufeng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class HorizontalRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * May be null; getItemCount then reports 0 and getItem returns null for every position.
     */
    protected List<T> items;
    protected Context context;
    protected RecyclerView recyclerView;
    protected OnItemClickListener listener;

    /**
     * 是否正在拖动标志
     */
    boolean isDragging;
    /**
     * 平滑滚动是否已进入{@link RecyclerView#SCROLL_STATE_SETTLING}状态
     */
    boolean isSettling;

    public HorizontalRecyclerViewAdapter(Context context) {
        this(context, null);
    }

    public HorizontalRecyclerViewAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    protected void dispatchItemClick(View view, int position) {
        if (listener != null) {
            listener.onItemClick(view, position);
        }
    }

    protected void dispatchItemLongClick(View view, int position) {
        if (listener != null) {
            listener.onItemLongClick(view, position);
        }
    }

    public boolean isValidPosition(int index) {
        return index >= 0 && index < getItemCount();
    }

    public void scrollToPositionSafely(final int position) {
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager == null) {
            return;
        }
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        if (firstVisibleItemPosition == RecyclerView.NO_POSITION ||
                lastVisibleItemPosition == RecyclerView.NO_POSITION) {

            //可见范围未知时延迟执行
            recyclerView.post(new ScrollToPositionRunnable(this, position));
        } else {
            // A row that is off screen gets one smooth scroll before the retry.
            scrollAndHighlight(position, 1);
        }
    }

    public T getItem(int position) {
        if (isValidPosition(position)) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Each wrapper captures the position at bind time and reports that position on click.
        holder.itemView.setOnClickListener(new ItemClickWrapper(this, position));
        holder.itemView.setOnLongClickListener(new ItemLongClickWrapper(this, position));
        // The position tag lets scrollAndHighlight find the adapter position of the first child
        // view.
        holder.itemView.setTag(position);
        bindItem(holder, getItem(position), position);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A nonzero layout id is inflated for every view type; 0 asks the subclass for a view per
        // type.
        if (getLayoutResId() != 0) {
            return (VH) new ViewHolder(parent, getLayoutResId(), false);
        }
        return (VH) new ViewHolder(createItemView(viewType));
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    public abstract int getLayoutResId();

    public abstract View createItemView(int viewType);

    public abstract void bindItem(@NonNull VH holder, T data, int position);

    /**
     * count is the number of smooth scrolls still allowed. Each retry passes count - 1, so a
     * target that never becomes visible stops after count scrolls. For example, count 1 scrolls
     * once, and the retry with 0 only centers the row if it is now visible.
     */
    final void scrollAndHighlight(int target, int count) {
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager == null) {
            return;
        }
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        if (target >= firstVisibleItemPosition && target <= lastVisibleItemPosition) {
            View firstView = linearLayoutManager.getChildAt(0);
            if (firstView == null) {
                return;
            }

            //计算目标View的位置
            Object tag = firstView.getTag();
            int firstViewPosition = tagOrDefault(tag, firstVisibleItemPosition);
            // The child index is the target's offset from the first child. With the first child at
            // position 7 and a target of 9, child 2 is centered.
            int distance = target - firstViewPosition;
            if (distance >= 0 && distance < getItemCount()) {
                View targetView = linearLayoutManager.getChildAt(distance);
                centerViewHorizontally(targetView);
            }
        } else if (count > 0) {
            recyclerView.smoothScrollToPosition(target);
            // The listener waits for the smooth scroll to settle and reach idle, then retries with
            // one fewer attempt.
            recyclerView.addOnScrollListener(new ScrollIdleListener(this, target, count - 1));
        }
    }

    public void setItems(List<T> items) {
        // Keeps the caller's list itself and rebinds every row.
        this.items = items;
        notifyDataSetChanged();
    }

    private int tagOrDefault(Object tag, int defaultValue) {
        if (tag != null && tag instanceof Integer) {
            return (int) tag;
        }
        return defaultValue;
    }

    /**
     * Compares the view's center x within the list with half the list width. For example, a center at
     * 620 in a list 720 wide scrolls by 260.
     */
    private void centerViewHorizontally(View targetView) {
        if (targetView == null || recyclerView == null) {
            return;
        }
        int[] targetPosition = new int[2];
        targetView.getLocationOnScreen(targetPosition);
        int[] listPosition = new int[2];
        recyclerView.getLocationOnScreen(listPosition);
        // Both x values are screen coordinates, so subtracting the list's x measures the view from
        // the list's left edge.
        float startX = targetPosition[0] - listPosition[0] + targetView.getWidth() / 2f;
        float destX = recyclerView.getWidth() / 2;
        int distance = (int) (startX - destX);
        // A positive distance means the view sits right of center, so the content scrolls left to
        // center it.
        recyclerView.smoothScrollBy(distance, 0);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
