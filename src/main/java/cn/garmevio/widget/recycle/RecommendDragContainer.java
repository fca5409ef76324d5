package cn.garmevio.widget.recycle;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.recycleview.AbsDragAdapter;
import cn.garmevio.recycleview.DragRecycleViewContainer;

/**
 * The row of recommended items (filters, makeup) over a page: the adapter's drag list, pinned to
 * the bottom; subclasses place it in initRecyclerView. A drag only reorders the row, no drop area
 * takes an item. While the UI is disabled (setUIEnable(false)) the row takes no touches.
 */
public class RecommendDragContainer extends DragRecycleViewContainer {
	private boolean uiEnable = true;

	public RecommendDragContainer(@NonNull Context context, AbsDragAdapter adapter) {
		super(context, adapter);
	}

	@Override
	protected void attachDragView(RecyclerView dragRecycleView) {
		initRecyclerView(dragRecycleView);
		addView(dragRecycleView);
	}

	/** Gives the list its FrameLayout params: full width, its own height, at the bottom. */
	protected void initRecyclerView(RecyclerView recyclerView) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM;
		recyclerView.setLayoutParams(params);
	}

	public RecyclerView getRecyclerView() {
		return dragRecycleView;
	}

	public void setUIEnable(boolean enable) {
		uiEnable = enable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return !uiEnable || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return !uiEnable || super.onTouchEvent(event);
	}

	@Override
	public boolean isItemDroppable(AbsDragAdapter.DragItemData item) {
		return false;
	}

	@Override
	public boolean isInDropArea(int x, int y) {
		return false;
	}
}
