/*
 * Horizontally scrolling row of Item views held in one LinearLayout container. SetData fills the
 * row and routes each item's clicks through a shared ItemClickListener, SetSelByIndex marks one
 * item selected, and ScrollToCenter centres that item. A centring request made before layout is
 * stored in pendingScroll and carried out by the container's onLayout. Items can therefore be set,
 * selected and centred before the row is ever measured.
 */
package cn.garmevio.tsv100;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class SimpleBtnList100 extends HorizontalScrollView
{

	public static interface OnItemClickListener
	{
		void onItemClick(Item item, int i);
	}
	
	public static class Item extends FrameLayout
	{
		/** What the item stands for (a group's id). */
		public int m_uri;

		public Item(Context context)
		{
			super(context);
		}
		public Item(Context context, AttributeSet attrs)
		{
			super(context, attrs);
		}
		public Item(Context context, AttributeSet attrs, int defStyle)
		{
			super(context, attrs, defStyle);
		}
	}

	protected boolean laidOut;
	/**
	 * Sees each touch event before normal dispatch; its return value is ignored, so it cannot
	 * consume events.
	 */
	protected View.OnTouchListener touchListener;
	protected boolean userTouching;
	/**
	 * Set by ScrollToCenter before layout; cleared when the scroll is performed.
	 */
	protected boolean pendingScroll;
	protected LinearLayout container;
	protected ArrayList<Item> items;
	protected OnItemClickListener clickListener;
	
	protected int selectedIndex;
	protected OnClickListener itemClickHandler;

	public SimpleBtnList100(Context context)
	{
		super(context);
		laidOut = false;
		userTouching = false;
		pendingScroll = false;
		items = new ArrayList<Item>();
		selectedIndex = -1;
		itemClickHandler = new ItemClickListener(this);
		init(context);
	}
	
	protected void init(Context context)
	{
		setHorizontalScrollBarEnabled(false);
		container = new LinearLayout(getContext())
		{
			@Override
			protected void onLayout(boolean changed, int l, int t, int r, int b)
			{
				super.onLayout(changed, l, t, r, b);
				// !laidOut makes the first layout after creation or ClearAll run the pending
				// scroll even when the bounds did not change.
				if(changed || !laidOut)
				{
					laidOut = true;
					// While userTouching is set, the scroll stays pending.
					if(pendingScroll && !userTouching)
					{
						pendingScroll = false;
						scrollToSelected(false);
					}
				}
			}
		};
		container.setOrientation(LinearLayout.HORIZONTAL);
		container.setGravity(Gravity.CENTER);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// Short rows start at the left edge and are vertically centred.
		params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		container.setLayoutParams(params);
		addView(container);
	}
	
	@Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
    	if(touchListener != null) touchListener.onTouch(this, ev);
    	return super.dispatchTouchEvent(ev);
    }
	
	protected void scrollToSelected(boolean animate)
    {
        // An index outside the items, including the -1 left by ClearAll, scrolls back to the
        // start.
        if(selectedIndex >= 0 && selectedIndex < items.size())
        {
            int listH = getWidth();
            int startX = 0;
            // Gives the left edge of the selected item: the widths plus left and right margins of
            // all items before it.
            for(int i = 0; i < selectedIndex; i++)
            {
                Item child = items.get(i);
                int leftM = 0;
                int rightM = 0;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)child.getLayoutParams();
                if(params != null)
                {
                    leftM = params.leftMargin;
                    rightM = params.rightMargin;
                }
                startX += leftM + rightM + child.getWidth();
            }

            Item child = items.get(selectedIndex);
            int leftM = 0;
            int rightM = 0;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)child.getLayoutParams();
            if(params != null)
            {
                leftM = params.leftMargin;
                rightM = params.rightMargin;
            }
            // Centres the item in the padded width. With width 300, no padding, startX 200 and a
            // 60-wide item without margins, pos is 200 - (300 - 60) / 2 = 80.
            int pos = startX - (listH - getPaddingLeft() - getPaddingRight() - (leftM + rightM + child.getWidth())) / 2;
            if(animate)
                smoothScrollTo(pos, 0);
            else
                scrollTo(pos, 0);
        } else
        {
            scrollTo(0, 0);
        }
    }

	public SimpleBtnList100(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		laidOut = false;
		userTouching = false;
		pendingScroll = false;
		items = new ArrayList<Item>();
		selectedIndex = -1;
		itemClickHandler = new ItemClickListener(this);
		init(context);
	}

	public SimpleBtnList100(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		laidOut = false;
		userTouching = false;
		pendingScroll = false;
		items = new ArrayList<Item>();
		selectedIndex = -1;
		itemClickHandler = new ItemClickListener(this);
		init(context);
	}

	/** The row's items, each tap handed to cb with its index; nothing is selected. */
	public void SetData(ArrayList<? extends Item> datas, OnItemClickListener cb)
	{
		// Any earlier items, the selection and laidOut are reset first.
		ClearAll();
		clickListener = cb;
		for(Item item : datas)
		{
			items.add(item);
			item.setOnClickListener(itemClickHandler);
			container.addView(item);
		}
	}

	/** Selects the item at index (any other index selects none). */
	public void SetSelByIndex(int index)
	{
		// Stored even when out of range, in which case scrollToSelected scrolls to 0.
		selectedIndex = index;
		for(int i = 0; i < items.size(); i++)
		{
			items.get(i).setSelected(i == index);
		}
	}

	/** Scrolls the selected item to the middle, at once when the row is laid out, else after its layout. */
	public void ScrollToCenter(boolean hasAnim)
	{
		if(laidOut)
		{
			scrollToSelected(hasAnim);
		}
		else
		{
			pendingScroll = true;
		}
	}

	public void ClearAll()
	{
		container.removeAllViews();
		items.clear();
		// Cleared so the container's next layout counts as the first and runs any pending scroll.
		laidOut = false;
		selectedIndex = -1;
	}
}
