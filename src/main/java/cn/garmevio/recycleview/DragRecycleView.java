/*
 * Horizontal RecyclerView whose items can be dragged and reordered through ItemTouchHelper; it
 * reports drag start, move and end to a DragListener using raw screen coordinates. Supplying an
 * adapter, through the adapter constructor or setDragAdapter, applies the adapter's spacing,
 * installs a linear layout manager and attaches the touch helper; the attribute-set constructor
 * does none of this. Touch handling keeps touchX and touchY at the latest raw pointer position. At
 * release, DragCallback uses them to ask the listener whether the item landed in a drop area; if
 * it did, the adapter's onItemSwiped is called and the settle animation is skipped.
 */
package cn.garmevio.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrivex.common.topicpage.ListItemDecoration;

public class DragRecycleView extends RecyclerView {
    protected AbsDragAdapter mAdapter;
    /**
     * View being dragged, or null when no drag started by startDrag is active; getMovementFlags
     * allows movement only while it is set.
     */
    private View dragItemView;
    private AbsDragAdapter.DragItemData dragItem;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Last raw screen X of the pointer; it is set to -1 on cancel and after an accepted drop to
     * mark an unknown position.
     */
    protected int touchX;
    protected int touchY;
    private DragListener dragCallBack;
    private ListItemDecoration itemDecoration;

    public DragRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DragRecycleView(@NonNull Context context, @Nullable AbsDragAdapter adapter) {
        super(context);
        mAdapter = adapter;
        setupView();
    }

    private void setupView() {
        // Without an adapter, nothing is configured.
        if (mAdapter != null) {
            AdapterSpacing config = mAdapter.layoutConfig;
            setPadding(config.paddingLeft, config.paddingTop, config.paddingRight, config.paddingBottom);
            // Turning clipping off lets items draw into the padding and beyond their own bounds
            // while they are dragged.
            setClipChildren(false);
            setClipToPadding(false);
            itemDecoration = new ListItemDecoration(config.itemSpacing, 1);
            addItemDecoration(itemDecoration);
            setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            setAdapter(mAdapter);
            mAdapter.attachRecyclerView(this);
            itemTouchHelper = new ItemTouchHelper(createItemTouchCallback());
            itemTouchHelper.attachToRecyclerView(this);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The down position is recorded here because a child may consume ACTION_DOWN, so
        // onTouchEvent might never see it; startDrag relies on this point for onDragStart.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = (int) event.getRawX();
            touchY = (int) event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                touchX = (int) e.getRawX();
                touchY = (int) e.getRawY();
                // Moves reach the listener only during a drag begun through startDrag, since
                // dragItemView is null otherwise.
                if (dragCallBack != null && dragItemView != null) {
                    dragCallBack.onDragMove(dragItemView, dragItem, touchX, touchY);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                touchX = (int) e.getRawX();
                touchY = (int) e.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                touchX = (int) e.getRawX();
                touchY = (int) e.getRawY();
                break;
            case MotionEvent.ACTION_CANCEL:
                touchX = -1;
                touchY = -1;
                break;
        }
        return super.onTouchEvent(e);
    }

    protected DragCallback createItemTouchCallback() {
        return new DragCallback();
    }

    public void setDragAdapter(AbsDragAdapter adapter) {
        mAdapter = adapter;
        setupView();
    }

    public void setDragCallBack(DragListener callBack) {
        this.dragCallBack = callBack;
    }

    /**
     * If the item view is a BaseItemContainer, its groupView is reported as the dragged view. The
     * data at the holder's adapter position is cast to DragItemData.
     */
    protected void startDrag(ViewHolder holder) {
        dragItemView = holder.itemView;
        dragItem = (AbsDragAdapter.DragItemData) mAdapter.getItem(holder.getAdapterPosition());
        if(dragItemView instanceof BaseItemContainer) {
            dragItemView = ((BaseItemContainer)dragItemView).groupView;
        }
        if (dragCallBack != null) {
            dragCallBack.onDragStart(dragItemView, dragItem, touchX, touchY);
        }
        // dragItemView must be set before the helper starts, because getMovementFlags returns 0
        // while it is null.
        itemTouchHelper.startDrag(holder);
    }

    class DragCallback extends ItemTouchHelper.Callback {

        @Override
        public boolean isLongPressDragEnabled() {
            // A drag begun by long press still moves only if startDrag has already set
            // dragItemView.
            return mAdapter.isDragEnabled();
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder) {
            AbsDragAdapter.DragItemData data = (AbsDragAdapter.DragItemData) mAdapter.getItem(viewHolder.getAdapterPosition());
            // Allows moves in all four directions and no swipe directions, and only for draggable
            // data while a drag is active.
            if(data != null && dragItemView != null && data.isDraggable()) {
                return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }
            return 0;
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder, @NonNull ViewHolder target) {
            // The adapter performs the reorder; its return value tells the helper whether the move
            // took place.
            return mAdapter.onItemMove(viewHolder, target);
        }

        @Override
        public void onSwiped(@NonNull ViewHolder viewHolder, int direction) {
        }

        @Override
        public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull ViewHolder current, @NonNull ViewHolder target) {
            AbsDragAdapter.DragItemData currentData = (AbsDragAdapter.DragItemData) mAdapter.getItem(current.getAdapterPosition());
            AbsDragAdapter.DragItemData targetData = (AbsDragAdapter.DragItemData) mAdapter.getItem(target.getAdapterPosition());
            // Both the dragged item and the target must report isSwipeable; otherwise the helper
            // skips this target.
            if(currentData != null && targetData != null && currentData.isSwipeable() && targetData.isSwipeable()) {
                return super.canDropOver(recyclerView, current, target);
            }
            return false;
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder) {
            // super runs first so the helper resets the item view's drag state before the listener
            // sees the drop.
            super.clearView(recyclerView, viewHolder);
            if (dragItemView != null) {
                if (dragCallBack != null) {
                    dragCallBack.onDragEnd(dragItemView, dragItem, touchX, touchY);
                    // Dropped on a valid target: let the adapter handle the item
                    if (dragCallBack.canDropAt(dragItem, touchX, touchY)) {
                        mAdapter.onItemSwiped(viewHolder);
                        // Resetting to -1 keeps a later animation-duration query from treating
                        // this stale drop point as a drop.
                        touchX = touchY = -1;
                    }
                }
                // onDragFinished runs for every drag that ends, accepted or not. dragItemView is
                // cleared last, so getMovementFlags blocks movement until the next startDrag.
                mAdapter.onDragFinished(viewHolder);
                dragItemView = null;
            }
        }

        @Override
        public long getAnimationDuration(@NonNull RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
            // Returning 0 skips the settle animation when the release point is an accepted drop,
            // so the item does not fly back to its slot before the adapter handles it.
            if (dragCallBack != null) {
                if (dragCallBack.canDropAt(dragItem, touchX, touchY)) {
                    return 0;
                }
            }
            return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
        }
    }

    /**
     * Receives drag events with raw screen coordinates; canDropAt is asked both when the release
     * animation is sized and when the drag is cleared.
     */
    interface DragListener {
        void onDragStart(View dragView, AbsDragAdapter.DragItemData item, int x, int y);

        boolean canDropAt(AbsDragAdapter.DragItemData item, int x, int y);

        void onDragEnd(View dragView, AbsDragAdapter.DragItemData item, int x, int y);

        void onDragMove(View dragView, AbsDragAdapter.DragItemData item, int x, int y);
    }
}
