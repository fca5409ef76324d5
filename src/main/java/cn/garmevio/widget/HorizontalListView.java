/*
 * Lays every adapter view out in one row, with no recycling, and scrolls by shifting them all left
 * by currentX. When the data changes, onLayout removes, rebuilds and measures all children. Each
 * layout then sums their widths into maxX and clamps currentX to 0..maxX. Drags set currentX at
 * once through scrollTo. Flings and scrollToCenter run the Scroller and post a layout runnable,
 * and onLayout keeps posting one until the scroller finishes. setAdapter clears notifiedLowData so
 * the low-data listener can fire again.
 */
package cn.garmevio.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * A list that lays its adapter's views out left to right and scrolls them sideways: dragged and
 * flung by the finger (its gesture detector takes every touch), a tap is the item's click, and
 * scrollToCenter brings an item to the middle. When the last items come into view it tells its
 * RunningOutOfDataListener once for each change of the data.
 */
public class HorizontalListView extends AdapterView<ListAdapter>
{
	public interface RunningOutOfDataListener
	{
		void onRunningOutOfData();
	}

	protected ListAdapter adapter;
	protected final ArrayList<View> itemViews = new ArrayList<>();
	/**
	 * Scroll offset in pixels, kept in 0..maxX by each layout.
	 */
	protected int currentX;
	/**
	 * Summed child widths minus the inner width, never below 0.
	 */
	protected int maxX;
	protected final Scroller scroller;
	final GestureDetector gestureDetector;
	/**
	 * Tells the next onLayout to rebuild and remeasure every child.
	 */
	boolean dataChanged;
	boolean notifiedLowData;
	protected View pressedView;
	protected RunningOutOfDataListener lowDataListener;
	/**
	 * How many items from the end count as running out.
	 */
	protected int lowDataThreshold;
	protected final DataSetObserver observer = new HorizontalListViewDataObserver(this);

	public HorizontalListView(Context context)
	{
		super(context);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onDown(MotionEvent e)
			{
				// Stops a fling so that a touch holds the list. onDown must return true, or the
				// detector sends none of the later scroll, fling or tap events.
				scroller.forceFinished(true);
				pressedView = childAt(e.getX(), e.getY());
				if(pressedView != null)
				{
					pressedView.setPressed(true);
				}
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy)
			{
				clearPressedState();
				// dx is positive when the finger moves left, which raises currentX.
				scrollTo(currentX + (int)dx);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy)
			{
				clearPressedState();
				// The velocity is negated so that a leftward fling (negative vx) raises currentX,
				// bounded to 0..maxX.
				scroller.fling(currentX, 0, (int)-vx, 0, 0, maxX, 0, 0);
				// Starts the animation; onLayout reposts itself while the scroller runs.
				post(new HorizontalListViewLayoutRunnable(HorizontalListView.this));
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e)
			{
				clearPressedState();
				View child = childAt(e.getX(), e.getY());
				// A tap on no child gives null, and indexOf returns -1, so no click is sent.
				int position = itemViews.indexOf(child);
				if(child != null && position >= 0)
				{
					performItemClick(child, position, adapter.getItemId(position));
				}
				return true;
			}
		});
		setOnTouchListener(new HorizontalListViewTouchListener(this));
	}

	@Override
	public ListAdapter getAdapter()
	{
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter)
	{
		if(this.adapter != null)
		{
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if(adapter != null)
		{
			adapter.registerDataSetObserver(observer);
		}
		notifiedLowData = false;
		reset();
	}

	@Override
	public View getSelectedView()
	{
		return null;
	}

	@Override
	public void setSelection(int position)
	{
		scrollToCenter(position);
	}

	public void setRunningOutOfDataListener(RunningOutOfDataListener listener, int threshold)
	{
		lowDataListener = listener;
		lowDataThreshold = threshold;
	}

	/** Drops the views and goes back to the start; the next layout makes them again. */
	void reset()
	{
		scroller.forceFinished(true);
		currentX = 0;
		dataChanged = true;
		requestLayout();
	}

	void clearPressedState()
	{
		if(pressedView != null)
		{
			pressedView.setPressed(false);
			pressedView = null;
		}
	}

	/** Scrolls so that the item's middle is at the list's middle, as near as the ends allow. */
	public void scrollToCenter(int position)
	{
		// itemViews is filled only by a layout, so this does nothing before the first one.
		if(position < 0 || position >= itemViews.size())
		{
			return;
		}
		View child = itemViews.get(position);
		// Gives a target in content coordinates. E.g. left 150, currentX 200, width 100 and list
		// width 400 give 150+200+50-200 = 200.
		int target = child.getLeft() + currentX + child.getWidth() / 2 - getWidth() / 2;
		target = Math.max(0, Math.min(maxX, target));
		scroller.forceFinished(true);
		scroller.startScroll(currentX, 0, target - currentX, 0, 300);
		post(new HorizontalListViewLayoutRunnable(this));
	}

	protected void scrollTo(int x)
	{
		currentX = Math.max(0, Math.min(maxX, x));
		requestLayout();
	}

	protected View childAt(float x, float y)
	{
		for(int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			if(x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom())
			{
				return child;
			}
		}
		return null;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		if(adapter == null)
		{
			return;
		}
		int height = bottom - top - getPaddingTop() - getPaddingBottom();
		if(dataChanged)
		{
			dataChanged = false;
			ArrayList<View> old = new ArrayList<>(itemViews);
			// The InLayout forms change children without asking for another layout during this
			// one.
			removeAllViewsInLayout();
			itemViews.clear();
			for(int i = 0; i < adapter.getCount(); i++)
			{
				// The previous view at the same index is passed as the view to reuse.
				View child = adapter.getView(i, i < old.size() ? old.get(i) : null, this);
				ViewGroup.LayoutParams lp = child.getLayoutParams();
				if(lp == null)
				{
					lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
				}
				addViewInLayout(child, -1, lp, true);
				// Fixed heights are exact, MATCH_PARENT gets exactly the inner height, and other
				// values get at most it. The width is unbounded unless fixed, so each child takes
				// its natural width.
				int hSpec = lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(height, lp.height == ViewGroup.LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
				int wSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
				child.measure(wSpec, hSpec);
				itemViews.add(child);
			}
		}
		// Advances the scroller and takes its position for this frame.
		if(scroller.computeScrollOffset())
		{
			currentX = scroller.getCurrX();
		}
		int total = 0;
		for(View child : itemViews)
		{
			total += child.getMeasuredWidth();
		}
		// E.g. three 200 px children in a 400 px inner width give maxX 200.
		maxX = Math.max(0, total - (right - left - getPaddingLeft() - getPaddingRight()));
		currentX = Math.max(0, Math.min(maxX, currentX));
		int x = getPaddingLeft() - currentX;
		int lastShown = -1;
		for(int i = 0; i < itemViews.size(); i++)
		{
			View child = itemViews.get(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			// Holds the last child whose left edge is before the right edge.
			if(x < right - left)
			{
				lastShown = i;
			}
			x += child.getMeasuredWidth();
		}
		// E.g. 10 items with threshold 2 fire once lastShown reaches 7.
		if(lowDataListener != null && !notifiedLowData && lastShown >= itemViews.size() - 1 - lowDataThreshold)
		{
			notifiedLowData = true;
			lowDataListener.onRunningOutOfData();
		}
		if(!scroller.isFinished())
		{
			post(new HorizontalListViewLayoutRunnable(this));
		}
	}
}
