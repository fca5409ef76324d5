/*
 * Custom View that lays its items end to end in one row and reports taps on them. updateLayoutSize
 * gives each item its startX and sums widths into totalWidth while tracking the tallest height,
 * and onMeasure reports exactly that size, so it has to run after items change. setScroll supplies
 * paddingStart and scrollOffset, which bound both hit testing and which items onDraw paints. Touch
 * handling follows one pressed item from down to up and reports down, up and selection to the
 * OnItemActionListener, with x made relative to the item's startX.
 */
package cn.garmevio.tsv100;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class FastHSVCore100 extends View
{
	
	public static interface OnItemActionListener
	{
        void onItemDown(FastHSVCore100 fasthsvcore100, HsvItem item, int number);
        void onItemUp(FastHSVCore100 fasthsvcore100, HsvItem item, int number);
        void onItemSelected(FastHSVCore100 fasthsvcore100, HsvItem item, int number);
	}
	
	public static interface OnScrollListener
	{
		void onScrollStop(FastHSVCore100 fasthsvcore100, float f, boolean flag);
	}
	
	public static abstract class HsvItem
	{
		public abstract int getWidth(FastHSVCore100 hsv);
		public abstract int getHeight(FastHSVCore100 hsv);
		/**
		 * x and y arrive in the view's coordinates, not relative to the item.
		 */
		public abstract boolean hitTest(FastHSVCore100 hsv, float x, float y);
		public abstract void draw(FastHSVCore100 hsv, Canvas canvas, int index);
        /**
         * Left edge in content coordinates, written by updateLayoutSize; indexAt and the listener
         * offsets rely on it.
         */
        public int startX;
	}

	/**
	 * An item of a list that keeps its own data (uris, logos, state) on its HsvItem.
	 */
	public static abstract class ItemInfo extends HsvItem
	{
	}
	
    /**
     * Zero unless changed, so by default any movement ends a single tap.
     */
    public int touchSlop;
	protected OnItemActionListener listener;
	protected OnScrollListener scrollListener;
	//算内容实际宽高
	protected int totalWidth;
	protected int maxHeight;
	//项目数据
	protected ArrayList<HsvItem> items;
	//可视区起始位置和宽度
	protected int paddingStart;
	protected int scrollOffset;
	//标示
	protected boolean ready;
	protected boolean touchActive;
	/**
	 * True while a one-finger press may still become a selection; cleared by movement past the
	 * slop, by release or by cancel.
	 */
	protected boolean singleTouch;
	
	protected float downX;
	protected float downY;
	protected int pressedIndex;
	
	
	public FastHSVCore100(Context context)
	{
		super(context);
		touchSlop = 0;
		totalWidth = 0;
		maxHeight = 0;
		items = new ArrayList<FastHSVCore100.HsvItem>();
		paddingStart = 0;
		scrollOffset = 0;
		touchActive = false;
		singleTouch = false;
		ready = false;
		downX = 0;
		downY = 0;
		pressedIndex = -1;
		init();
	}

    private void init()
    {
        ready = true;
    }
    protected int indexAtPoint(float x, float y)
    {
        int index = indexAt(x);
        // An x inside an item's slot still misses when that item's own hitTest rejects the point.
        return !hitTest(x, y, index) ? -1 : index;
    }
    
    protected int indexAt(float x)
    {
        // Accepts x from -paddingStart up to totalWidth; a negative x maps to item 0 whenever any
        // item exists.
        if(items != null && x > (float)(-paddingStart) && x < (float)totalWidth)
        {
            int num = items.size();
            // Scans from whichever end is nearer x. With startX 0, 50, 120 and totalWidth 200,
            // x=60 scans forward and stops at 120, giving 1, while x=150 scans backward and gives
            // 2.
            if(x < (float)(totalWidth >> 1))
            {
                for(int i = 1; i < num; i++)
                {
                    if(x < (float)items.get(i).startX)
                        return i - 1;
                }
                return num - 1;
            }
            for(int i = num - 1; i >= 0; i--)
            {
                if(x >= (float)items.get(i).startX)
                    return i;
            }
            return 0;
        }
        return -1;
    }
    
    protected boolean hitTest(float x, float y, int index)
    {
        return items != null && index >= 0 && items.get(index).hitTest(this, x, y);
    }
    
    protected void onItemUp(int index, float x, float y)
    {
        if(listener != null)
            listener.onItemUp(this, items.get(index), index);
    }

    protected void onItemSelected(int index, float x, float y)
    {
        if(listener != null)
            listener.onItemSelected(this, items.get(index), index);
    }

    protected void onItemDown(int index, float x, float y)
    {
        if(listener != null)
            listener.onItemDown(this, items.get(index), index);
    }
	
	public void updateLayoutSize()
    {
        // Items are packed with no gaps: widths 50, 70, 80 give startX 0, 50, 120 and totalWidth
        // 200.
        totalWidth = 0;
        maxHeight = 0;
        if(items != null)
        {
            int num = items.size();
            for(int i = 0; i < num; i++)
            {
                HsvItem item = items.get(i);
                item.startX = totalWidth;
                totalWidth += item.getWidth(this);
                if(maxHeight < item.getHeight(this))
                    maxHeight = item.getHeight(this);
            }

        }
        // Needed because onMeasure reads these totals.
        requestLayout();
    }

    public void setScroll(int paddingStart, int scrollOffset)
    {
        this.paddingStart = paddingStart;
        this.scrollOffset = scrollOffset;
        invalidate();
    }
    
	public FastHSVCore100(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		touchSlop = 0;
		totalWidth = 0;
		maxHeight = 0;
		items = new ArrayList<FastHSVCore100.HsvItem>();
		paddingStart = 0;
		scrollOffset = 0;
		touchActive = false;
		singleTouch = false;
		ready = false;
		downX = 0;
		downY = 0;
		pressedIndex = -1;
		init();
	}

	public FastHSVCore100(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		touchSlop = 0;
		totalWidth = 0;
		maxHeight = 0;
		items = new ArrayList<FastHSVCore100.HsvItem>();
		paddingStart = 0;
		scrollOffset = 0;
		touchActive = false;
		singleTouch = false;
		ready = false;
		downX = 0;
		downY = 0;
		pressedIndex = -1;
		init();
	}

	
	@Override
	protected void onDraw(Canvas canvas)
	{
		if(ready && items != null)
        {
			int num = items.size();
            // Nothing is drawn when scrollOffset lies outside (-paddingStart, totalWidth).
            if(num > 0 && scrollOffset > -paddingStart && scrollOffset < totalWidth)
            {
                int i;
                if((i = indexAt(scrollOffset)) > -1)
                {
                    int offset = items.get(i).startX;
                    // Drawing starts at the item under scrollOffset and stops once the running
                    // right edge reaches paddingStart + scrollOffset. With startX 0, 50, 120,
                    // widths 50, 70, 80, scrollOffset 60 and paddingStart 100, the limit is 160
                    // and items 1 and 2 are drawn.
                    int limit = (paddingStart + scrollOffset);
                    for(int n = i; n < num; n++)
                    {
                        HsvItem item = items.get(n);
                        canvas.save();
                        // Each item draws at its own startX in content coordinates, clipped to its
                        // width and height.
                        canvas.translate(offset, 0);
                        canvas.clipRect(0, 0, item.getWidth(this), item.getHeight(this));
                        item.draw(this, canvas, n);
                        canvas.restore();

                        if((offset += item.getWidth(this)) >= limit)
                            break;
                    }
                }
            }
			
        }
	}
	

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The measure specs are ignored; the view is always exactly as big as its content.
		setMeasuredDimension(totalWidth, maxHeight);
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Always returns true so the whole gesture arrives here. Actions other than DOWN, MOVE, UP
		// and CANCEL are ignored.
		switch(event.getAction() & MotionEvent.ACTION_MASK)
        {
        default:
            break;

        case MotionEvent.ACTION_DOWN:
            onTouchDown(event);
            break;
        
        case MotionEvent.ACTION_MOVE:
            onTouchMove(event);
            break;

        case MotionEvent.ACTION_UP:
            onTouchUp(event);
            break;

        case MotionEvent.ACTION_CANCEL:
            touchActive = false;
            singleTouch = false;
            if(pressedIndex >= 0)
                onItemUp(pressedIndex, downX - (float)items.get(pressedIndex).startX, downY);
            pressedIndex = -1;
            break;
        }
        return true;
	}
	
	protected void onTouchMove(MotionEvent event)
	{
		if(singleTouch)
        {
            float dx = downX - event.getX();
            float dy = downY - event.getY();
            // The vertical allowance is twice the horizontal one: with touchSlop 8, dx 9 ends the
            // tap but dy 12 does not.
            if(Math.abs(dx) > (float)touchSlop || Math.abs(dy) > (float)(touchSlop << 1))
                singleTouch = false;
        }
	}
	
	protected void onTouchUp(MotionEvent event)
	{
		int pointerNum = event.getPointerCount();
        // touchActive is cleared only when a single pointer is in the event.
        if(pointerNum == 1)
            touchActive = false;
        if(pressedIndex >= 0)
        {
            int index = indexAtPoint(event.getX(), event.getY());
            int offset = 0;
            // onItemUp fires only when the release lands on some item. Its x is downX minus the
            // startX of the item under the release point, which may not be the pressed one.
            if(index >= 0)
            {
                offset = items.get(index).startX;
                onItemUp(pressedIndex, downX - (float)offset, downY);
            }
            if(singleTouch)
            {
                // Selection needs the release on the pressed item and a press that never moved
                // past the slop.
                if(pressedIndex == index && index >= 0)
                    onItemSelected(pressedIndex, downX - (float)offset, downY);
                singleTouch = false;
            }
            pressedIndex = -1;
        }
	}
	
	protected void onTouchDown(MotionEvent event)
	{
		touchActive = true;
        int pointerNum = event.getPointerCount();
        // Only a one-pointer down records the point and the pressed item.
        if(pointerNum == 1)
            singleTouch = true;
        else
            singleTouch = false;
        if(singleTouch)
        {
            downX = event.getX();
            downY = event.getY();
            pressedIndex = indexAtPoint(downX, downY);
            if(pressedIndex >= 0)
            {
                HsvItem item = items.get(pressedIndex);
                // The listener gets x relative to the item's left edge and y unchanged.
                onItemDown(pressedIndex, downX - (float)item.startX, downY);
            }
        }
	}

}
