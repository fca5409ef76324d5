/*
 * setViewPager builds one text tab per adapter page and listens for page changes. The listener
 * stores the selected index and redraws, and onDraw paints the indicator under that tab's bounds.
 * The pager's adapter must be set before setViewPager, because the tabs are built once from its
 * count.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs, one a page of its ViewPager, titled by the pager's adapter; tapping a tab shows
 * its page (TabClickListener), and a line marks the tab of the page that shows.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView
{
	ViewPager viewPager;
	final LinearLayout tabs;
	final Paint indicator = new Paint();
	int selected;

	public PagerSlidingTabStrip(Context context)
	{
		super(context);
		setHorizontalScrollBarEnabled(false);
		// Without this, a layout skips onDraw, and the indicator would never be painted.
		setWillNotDraw(false);
		indicator.setColor(0xffff5e8e);
		tabs = new LinearLayout(context);
		addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager pager)
	{
		viewPager = pager;
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				selected = position;
				invalidate();
			}
		});
		tabs.removeAllViews();
		int count = pager.getAdapter() != null ? pager.getAdapter().getCount() : 0;
		for(int i = 0; i < count; i++)
		{
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(24, 0, 24, 0);
			tab.setOnClickListener(new TabClickListener(this, i));
			tabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		// Set after the tabs are built so that the line starts under the pager's current page.
		selected = pager.getCurrentItem();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Null when selected has no tab, for example a pager with no pages; then no line is drawn.
		View tab = tabs.getChildAt(selected);
		if(tab != null)
		{
			// A 6 px bar along the bottom edge, as wide as the selected tab.
			canvas.drawRect(tab.getLeft(), getHeight() - 6, tab.getRight(), getHeight(), indicator);
		}
	}
}
