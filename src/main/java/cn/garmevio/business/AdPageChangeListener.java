/*
 * Keeps an ADLuRYOPage in step with its ViewPager: a selected page's index goes to currentPage,
 * where AdClickListener reads it, and to the indicator.
 */
package cn.garmevio.business;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

class AdPageChangeListener implements ViewPager.OnPageChangeListener
{
	final ADLuRYOPage page;

	AdPageChangeListener(ADLuRYOPage page)
	{
		this.page = page;
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		// Any scroll state change hides a visible tip.
		if(page.tipImage != null && page.tipImage.getVisibility() == View.VISIBLE)
		{
			page.tipImage.setVisibility(View.GONE);
		}
	}

	/**
	 * Scroll offsets are not used.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{

	}

	@Override
	public void onPageSelected(int position)
	{
		page.currentPage = position;
		page.indicator.setCurrent(position);
	}
}
