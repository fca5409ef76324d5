/*
 * A horizontal strip of fixed-size items, drawn as bitmaps and scrolled by dragging or flinging.
 * On each draw, onDraw picks the keyed ListItems that cover the scroll offset and gives each one
 * an ItemView: one already showing that key if possible, otherwise one from the recycled pool. The
 * view's bitmap is redrawn only when needed. Touch handling tells taps, which are reported to the
 * onItem hooks, apart from drags; on release a Tweener carries the offset to a decelerated or
 * clamped target. layoutItemViews runs from onSizeChanged and builds the view pools, so itemWidth,
 * itemHeight and the margins are read when the view is sized.
 */
package cn.garmevio.tianutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;

import cn.garmevio.easing.Tweener;

public class SimpleHorizontalListView extends View
{
	/**
	 * The number of spare ItemViews that layoutItemViews keeps in recycledViews.
	 */
	public int poolSize = 4;
	public int itemWidth = 0;
	public int itemHeight = 0;
	public int itemMarginLeft = 0;
	public int itemMarginRight = 0;
	public int overscroll = 0;
	/**
	 * Pixels a finger may move sideways before a press becomes a drag; twice this is allowed
	 * vertically. With the default of 0, any movement ends a tap.
	 */
	public int touchSlop = 0;

	protected ArrayList<ListItem> items = new ArrayList<ListItem>();
	protected ArrayList<ItemView> visibleViews = new ArrayList<ItemView>();
	protected ArrayList<ItemView> recycledViews = new ArrayList<ItemView>();

	/**
	 * Pixel offset of the strip. While dragging it may go beyond 0..scrollMax by up to overscroll.
	 */
	protected int scrollOffset = 0;
	protected int scrollTarget = 0;
	protected int scrollMax = 0;
	/**
	 * The drag limits: the range 0..scrollMax widened by overscroll on both sides, but only when
	 * the content is wider than the view.
	 */
	protected int overscrollMin = 0;
	protected int overscrollMax = 0;

	protected boolean touching = false;
	protected VelocityTracker velocityTracker;
	protected int pointerId;
	protected float velocityX;
	protected Tweener scroller;
	protected PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	protected Paint paint = new Paint();

	protected int touchDownX = 0;
	protected int touchDownY = 0;
	protected int scrollStartOffset = 0;
	/**
	 * -1 when no item is pressed.
	 */
	protected int pressedIndex = -1;
	/**
	 * True from touch-down until the finger leaves the slop. While it is true, moves neither
	 * scroll the strip nor feed the velocity tracker.
	 */
	protected boolean tapPending = false;
	
	/**
	 * key decides which ItemView can be reused for the item; dirty forces the next bind to redraw
	 * it.
	 */
	public static class ListItem
	{
		public int key = -16;
		public boolean dirty = true;

		public ListItem()
		{
		}
	}

	public static class ItemView
	{
		public int width;
		public int height;
		public Bitmap bitmap;
		public ListItem item;

		public ItemView(int width, int height)
		{
			this.width = width;
			this.height = height;
		}

		/**
		 * The bitmap is created once at the view's size. It is redrawn only when the view has no
		 * item yet, shows a different key, or the item is dirty. A redraw clears the bitmap to
		 * transparent and resets the dirty flag.
		 */
		public void bind(ListItem item)
		{
			if(bitmap == null)
			{
				bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			}

			if(this.item == null || this.item.key != item.key || item.dirty)
			{
				Canvas c = new Canvas(bitmap);
				c.drawColor(0x000000, PorterDuff.Mode.CLEAR);
				drawContent(c, item);
				this.item = item;
				item.dirty = false;
			}
		}

		/**
		 * A hook for subclasses. Here it draws nothing, which leaves the bitmap transparent.
		 */
		protected void drawContent(Canvas canvas, ListItem item)
		{
		}
	}
	
	public SimpleHorizontalListView(Context context)
	{
		super(context);

		initScroller();
	}

	public SimpleHorizontalListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		initScroller();
	}

	public SimpleHorizontalListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		initScroller();
	}

	protected void initScroller()
	{
		scroller = new Tweener();
	}

	/**
	 * One extra item width is added so that a partly scrolled strip still has views for both edge
	 * items. For example, width 300 and stride 100 give ceil(400 / 100) = 4. The result is 0 when
	 * itemWidth is not positive.
	 */
	protected int visibleItemCount(int containerWidth, int itemWidth)
	{
		int count = 0;
		if(itemWidth > 0)
		{
			count = (int)Math.ceil((float)(containerWidth + itemWidth) / (float)itemWidth);
		}
		return count;
	}

	protected void ensureVelocityTracker()
	{
		if(velocityTracker == null)
		{
			velocityTracker = VelocityTracker.obtain();
		}
	}

	public ItemView createItemView()
	{
		return new ItemView(itemWidth, itemHeight);
	}

	protected void recycleVelocityTracker()
	{
		if(velocityTracker != null)
		{
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	/**
	 * The content width is the item count times the stride. For example, 10 items of stride 100 in
	 * a view 300 pixels wide give scrollMax 700. The offset is then clamped into 0..scrollMax, and
	 * the target is reset to that offset.
	 */
	protected void updateScrollBounds()
	{
		if(itemWidth > 0 && items != null)
		{
			int stride = itemWidth + itemMarginLeft + itemMarginRight;

			scrollMax = items.size() * stride - getWidth();
			if(scrollMax < 0)
			{
				scrollMax = 0;
			}

			if(scrollOffset > scrollMax)
			{
				scrollOffset = scrollMax;
			}
			else if(scrollOffset < 0)
			{
				scrollOffset = 0;
			}
			
			scrollTarget = scrollOffset;
		}
		else
		{
			scrollOffset = 0;
			scrollTarget = 0;
			scrollMax = 0;
		}

		if(scrollMax > 0)
		{
			overscrollMin = 0 - overscroll;
			overscrollMax = scrollMax + overscroll;
		}
		else
		{
			overscrollMin = 0;
			overscrollMax = scrollMax;
		}
	}

	/**
	 * Sets visibleViews to the count that visibleItemCount gives for the current width, and
	 * recycledViews to poolSize. When there are too many views, those whose items fall outside the
	 * visible key range go to the pool first, then the earliest ones that remain.
	 */
	protected void layoutItemViews()
	{
		int i, j;

		if(itemWidth > 0 && items != null)
		{
			// The tween is finished before the bounds are recomputed from the offset.
			scroller.finish();
			updateScrollBounds();

			int stride = itemWidth + itemMarginLeft + itemMarginRight;
			int viewCount = visibleItemCount(getWidth(), stride);

			if(visibleViews.size() > viewCount)
			{
				int key0 = scrollOffset / stride;
				if(key0 < 0)
				{
					key0 = 0;
				}
				else if(key0 >= items.size())
				{
					key0 = items.size() - 1;
				}

				int key1 = key0 + viewCount - 1;
				if(key1 >= items.size())
				{
					key1 = items.size() - 1;
				}

				// move views whose item is not on screen to the recycled pool
				for(i = 0, j = visibleViews.size(); i < j; ++i)
				{
					int remove = 1;
					ItemView view = visibleViews.get(i);

					for(int k = key0; k <= key1 && k >= 0; ++k)
					{
						if(view.item != null && view.item.key == items.get(k).key)
						{
							remove = 0;
							break;
						}
					}

					if(remove != 0)
					{
						recycledViews.add(view);
						// Stepping i and j back makes the loop examine next the element that
						// shifted into slot i.
						visibleViews.remove(i);
						j--;
						i--;
					}
				}

				// The remaining difference is settled in order: surplus views go from the front of
				// the list to the pool, and missing views are taken from the front of the pool.
				int removeCount = visibleViews.size() - viewCount;
				if(removeCount > 0)
				{
					for(i = 0; i < removeCount; ++i)
					{
						recycledViews.add(visibleViews.remove(0));
					}
				}
				else if(removeCount < 0)
				{
					removeCount = -removeCount;
					for(i = 0; i < removeCount; ++i)
					{
						visibleViews.add(recycledViews.remove(0));
					}
				}
			}
			else if(visibleViews.size() < viewCount)
			{
				for(i = visibleViews.size(); i < viewCount; ++i)
				{
					visibleViews.add(createItemView());
				}
			}

			// The pool is then topped up with new views, or trimmed from the front, until it holds
			// exactly poolSize.
			int recycleCount = poolSize - recycledViews.size();
			if(recycleCount > 0)
			{
				for(i = 0; i < recycleCount; ++i)
				{
					recycledViews.add(createItemView());
				}
			}
			else if(recycleCount < 0)
			{
				recycleCount = -recycleCount;
				for(i = 0; i < recycleCount; ++i)
				{
					recycledViews.remove(0);
				}
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		int i, j;

		int stride = itemWidth + itemMarginLeft + itemMarginRight;
		if(stride > 0 && items != null && items.size() > 0)
		{
			int viewCount = visibleItemCount(getWidth(), stride);

			int key0 = scrollOffset / stride;
			if(key0 < 0)
			{
				key0 = 0;
			}
			else if(key0 >= items.size())
			{
				key0 = items.size() - 1;
			}

			int key1 = key0 + viewCount - 1;
			if(key1 >= items.size())
			{
				key1 = items.size() - 1;
			}

			int keyCount = key1 - key0 + 1;
			if(keyCount > 0)
			{
				// All visible views rejoin the pool, so on every draw each visible key is matched
				// to a view again.
				recycledViews.addAll(visibleViews);
				visibleViews.clear();

				ItemView[] drawViews = new ItemView[keyCount];

				// reuse views that already show the wanted item
				for(i = 0; i < keyCount; ++i)
				{
					ListItem item = items.get(i + key0);
					for(j = 0; j < recycledViews.size(); ++j)
					{
						ItemView view = recycledViews.get(j);
						if(view.item != null && item.key == view.item.key)
						{
							drawViews[i] = recycledViews.remove(j);
							break;
						}
					}
				}

				// A key with no matching view takes the first view left in the pool, and bind then
				// redraws that view.
				for(i = 0; i < keyCount; ++i)
				{
					if(drawViews[i] == null)
					{
						drawViews[i] = recycledViews.remove(0);
					}
				}

				// When the offset is negative (overscrolled), the first item starts that many
				// pixels right of the edge. Otherwise the part of the first item already scrolled
				// off is subtracted. For example, offset 250, stride 100 and left margin 10 give x
				// = -50 + 10 = -40.
				int x = scrollOffset < 0 ? -scrollOffset + itemMarginLeft : -(scrollOffset % stride) + itemMarginLeft;
				int y = (getHeight() - itemHeight) / 2;
				paint.reset();

				for(i = 0; i < keyCount; ++i)
				{
					visibleViews.add(drawViews[i]);
					drawViews[i].bind(items.get(i + key0));
					canvas.drawBitmap(drawViews[i].bitmap, x, y, paint);
					x += stride;
				}
			}
		}

		// After release, each draw reads the tween's current value and requests another draw, and
		// this loop is what drives the scroll animation.
		if(!touching && !scroller.isFinished())
		{
			scrollOffset = (int)scroller.getCurrentValue();
			invalidate();
		}
	}

	/**
	 * Both specs go through resolveMeasureSpec before the default measuring. The width keeps an
	 * exact parent size and is otherwise given 0. The height keeps an exact parent size and is
	 * otherwise given itemHeight.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		widthMeasureSpec = resolveMeasureSpec(0, widthMeasureSpec);
		heightMeasureSpec = resolveMeasureSpec(itemHeight, heightMeasureSpec);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int width, int height,
			int oldWidth, int oldHeight)
	{
		super.onSizeChanged(width, height, oldWidth, oldHeight);

		layoutItemViews();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		final int action = event.getAction();
		switch(action & MotionEvent.ACTION_MASK)
		{
		case MotionEvent.ACTION_DOWN:
			onTouchDown(event);
			// The tracker is obtained or cleared on every down, so velocities from separate
			// gestures never mix.
			resetVelocityTracker();
			velocityTracker.addMovement(event);
			pointerId = event.getPointerId(0);
			break;

		case MotionEvent.ACTION_MOVE:
			onTouchMove(event);

			// Movements are tracked only once the touch has become a drag.
			if(!tapPending)
			{
				ensureVelocityTracker();
				velocityTracker.addMovement(event);
			}

			break;

		case MotionEvent.ACTION_UP:
			if(velocityTracker != null)
			{
				velocityTracker.addMovement(event);
				// The velocity is in pixels per second, capped at the platform's maximum fling
				// velocity.
				velocityTracker.computeCurrentVelocity(1000, ViewConfiguration.getMaximumFlingVelocity());
				velocityX = velocityTracker.getXVelocity(pointerId);
				recycleVelocityTracker();
			}
			else
			{
				velocityX = 0;
			}

			onTouchUp(event);
			break;
			
		// A cancel releases the pressed item without a click and without any fling.
		case MotionEvent.ACTION_CANCEL:
			recycleVelocityTracker();
			if(pressedIndex >= 0)
			{
				onItemUp(pressedIndex);
				invalidate();
			}
			pressedIndex = -1;
			touching = false;
			tapPending = false;
			break;
		}
		
		return(true);
	}

	/**
	 * scrollStartOffset anchors the drag. The down position is mapped to an item index, which
	 * becomes the pressed item.
	 */
	protected void onTouchDown(MotionEvent event)
	{
		touching = true;
		scrollStartOffset = scrollOffset;
		touchDownX = (int)event.getX();
		touchDownY = (int)event.getY();
		scrollTarget = scrollOffset;

		pressedIndex = findItemAt(touchDownX);
		if(pressedIndex >= 0)
		{
			onItemDown(pressedIndex);
			invalidate();
		}

		tapPending = true;
	}

	protected void resetVelocityTracker()
	{
		if(velocityTracker == null)
		{
			velocityTracker = VelocityTracker.obtain();
		}
		else
		{
			velocityTracker.clear();
		}
	}

	protected void onTouchUp(MotionEvent event)
	{
		if(touching)
		{
			if(pressedIndex >= 0)
			{
				onItemUp(pressedIndex);
				// A click is reported only when the touch never left the slop.
				if(tapPending)
				{
					onItemClick(pressedIndex);
				}
				invalidate();
			}

			tapPending = false;
			pressedIndex = -1;

			float a;
			float vt;
			float d;
			
			// The velocity is negated because a finger moving right lowers the offset. The
			// deceleration of 1200 px/s² always opposes the motion.
			float vi = -velocityX;
			if(vi > 0)
			{
				a = -1200;
			}
			else
			{
				a = 1200;
			}

			// distance travelled until the fling stops under constant deceleration
			vt = Math.abs(vi / a);
			d = vi * vt + (a * vt * vt) / 2;
			
			// For example, vi = 600 gives vt = 0.5 s and d = 300 - 150 = 150 pixels added to the
			// offset.
			scrollTarget = scrollOffset + (int)d;

			// Released at or past an end, with the target still outside: the target is clamped,
			// and the strip springs back over 350 ms for each overscroll width of distance. For
			// example, 30 pixels past with overscroll 60 takes 175 ms. A move of 4 pixels or less,
			// or an overscroll of 0, jumps directly.
			if((scrollOffset >= scrollMax && scrollTarget >= scrollMax) || (scrollOffset <= 0 && scrollTarget <= 0))
			{
				if(scrollTarget > scrollMax)
				{
					scrollTarget = scrollMax;
				}
				else if(scrollTarget < 0)
				{
					scrollTarget = 0;
				}
				
				if(Math.abs(scrollTarget - scrollOffset) > 4 && overscroll > 0)
				{
					scroller.start(scrollOffset, scrollTarget, (long)(((float)Math.abs(scrollTarget - scrollOffset) / (float)overscroll) * 350));
					scroller.setMode(18);
				}
				else
				{
					scrollOffset = scrollTarget;
				}
			}
			else
			{
				// Otherwise the clamped target is reached by a tween that starts from the release
				// velocity; a target within 3 pixels is snapped to instead.
				if(scrollTarget > scrollMax)
				{
					scrollTarget = scrollMax;
				}
				else if(scrollTarget < 0)
				{
					scrollTarget = 0;
				}
				
				if(Math.abs(scrollTarget - scrollOffset) <= 3)
				{
					scroller.finish();
					scrollOffset = scrollTarget;
				}
				else
				{
					scroller.startWithVelocity(scrollOffset, scrollTarget, 0, vi, a);
				}
			}
		}

		invalidate();
		touching = false;
	}

	protected void onTouchMove(MotionEvent event)
	{
		int dx;
		int dy;

		if(touching)
		{
			dx = (int)((float)touchDownX - event.getX());
			if(tapPending)
			{
				dy = (int)((float)touchDownY - event.getY());
				// Once the slop is exceeded, the down point is reset to the current position, so
				// scrolling begins from there without a jump.
				if(Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop << 1)
				{
					touchDownX = (int)event.getX();
					touchDownY = (int)event.getY();
					tapPending = false;
				}
			}
			else
			{
				// The offset moves by the finger's distance from the anchored down point and is
				// clamped to the overscroll range.
				scrollOffset = scrollStartOffset + dx;
				if(scrollOffset > overscrollMax)
				{
					scrollOffset = overscrollMax;
				}
				else if(scrollOffset < overscrollMin)
				{
					scrollOffset= overscrollMin;
				}
				scrollTarget = scrollOffset;
				invalidate();
			}
		}
	}

	/**
	 * The index is (touchDownX + scrollOffset) / stride, so a touch on a margin counts for the
	 * neighbouring item. For example, a down at 130 with offset 250 and stride 100 gives item 3.
	 * The result is -1 outside the list or when it is empty.
	 */
	protected int findItemAt(int x)
	{
		int stride = itemWidth + itemMarginLeft + itemMarginRight;
		if(stride > 0 && items != null && items.size() > 0)
		{
			int index = (touchDownX + scrollOffset) / stride;
			if(index >= 0 && index < items.size())
			{
				return(index);
			}
		}
		
		return(-1);
	}

	/**
	 * These hooks are empty here. They are called with the pressed index on down, on release or
	 * cancel, and on a tap.
	 */
	protected void onItemDown(int itemIndex)
	{
	}

	protected void onItemUp(int itemIndex)
	{
	}

	protected void onItemClick(int itemIndex)
	{
	}
	
	/**
	 * The mode is kept. For UNSPECIFIED (0) and AT_MOST the size becomes the given one, and for
	 * EXACTLY it becomes the spec's own size.
	 */
	public static int resolveMeasureSpec(int size, int measureSpec)
	{
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		switch(specMode)
		{
		case 0:
		case MeasureSpec.AT_MOST:
			break;

		case MeasureSpec.EXACTLY:
			size = specSize;
			break;
		}

		return(MeasureSpec.makeMeasureSpec(size, specMode));
	}
}
