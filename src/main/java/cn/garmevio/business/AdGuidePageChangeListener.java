package cn.garmevio.business;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the guide page's indicator on the picture shown; the tip goes once the user has swiped.
 */
class AdGuidePageChangeListener extends ViewPager.SimpleOnPageChangeListener
{
	final ADLuRYOPage page;

	AdGuidePageChangeListener(ADLuRYOPage page)
	{
		this.page = page;
	}

	@Override
	public void onPageSelected(int position)
	{
		page.currentPage = position;
		page.indicator.setCurrent(position);
		page.tipImage.setVisibility(View.GONE);
	}
}
