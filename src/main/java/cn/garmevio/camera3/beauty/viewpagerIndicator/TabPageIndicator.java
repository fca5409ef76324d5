package cn.garmevio.camera3.beauty.viewpagerIndicator;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The tab row over a ViewPager: one TabViewEx a page (the adapter's page titles), the current one
 * marked; a tap on a tab turns the pager to it (TabClickListener) and tells the select listener
 * the tab and the one before it. The pager's page changes go on to the page change listener, with
 * onPageChanging once the pager settles towards a page.
 */
public class TabPageIndicator extends LinearLayout implements PageIndicator
{
	public interface TabSelectListener
	{
		void onTabClick(int tab, int item);
	}

	public interface OnPageChangeListenerEx extends ViewPager.OnPageChangeListener
	{
		void onPageChanging(int position);
	}

	public static class TabViewEx extends TextView
	{
		private final int tabIndex;

		public TabViewEx(Context context, int tabIndex)
		{
			super(context);
			this.tabIndex = tabIndex;
		}

		public int getTabIndex()
		{
			return tabIndex;
		}
	}

	ViewPager viewPager;
	TabSelectListener selectListener;
	private OnPageChangeListenerEx pageListener;
	private final TabClickListener tabClickListener = new TabClickListener(this);

	public TabPageIndicator(Context context)
	{
		super(context);
		setOrientation(HORIZONTAL);
	}

	public void setViewPager(ViewPager pager)
	{
		if(viewPager != null)
		{
			viewPager.removeOnPageChangeListener(this);
		}
		viewPager = pager;
		pager.addOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	public void setTabSelectListener(TabSelectListener listener)
	{
		selectListener = listener;
	}

	public void setOnPageChangeListener(OnPageChangeListenerEx listener)
	{
		pageListener = listener;
	}

	/** Builds the tabs again from the pager's adapter. */
	public void notifyDataSetChanged()
	{
		removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		int count = adapter != null ? adapter.getCount() : 0;
		for(int i = 0; i < count; i++)
		{
			TabViewEx tab = new TabViewEx(getContext(), i);
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setOnClickListener(tabClickListener);
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		markCurrent(viewPager.getCurrentItem());
	}

	private void markCurrent(int position)
	{
		for(int i = 0; i < getChildCount(); i++)
		{
			((TextView)getChildAt(i)).setTextColor(i == position ? Color.WHITE : 0xff9e9e9e);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		if(pageListener != null)
		{
			pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position)
	{
		markCurrent(position);
		if(pageListener != null)
		{
			pageListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		if(pageListener != null)
		{
			if(state == ViewPager.SCROLL_STATE_SETTLING)
			{
				pageListener.onPageChanging(viewPager.getCurrentItem());
			}
			pageListener.onPageScrollStateChanged(state);
		}
	}
}
