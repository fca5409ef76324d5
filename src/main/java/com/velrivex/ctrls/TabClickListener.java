/*
 * Each tab gets its own listener holding its fixed position, so a tap selects that page in the
 * strip's view pager.
 */
package com.velrivex.ctrls;

import android.view.View;

/**
 * 点击标签时，设置Pager的current item
 */
class TabClickListener implements View.OnClickListener
{
	final PagerSlidingTabStrip tabStrip;
	final int                  index;

	TabClickListener(PagerSlidingTabStrip tabStrip, int index)
	{
		this.tabStrip = tabStrip;
		this.index = index;
	}

	@Override
	public void onClick(View v)
	{
		tabStrip.viewPager.setCurrentItem(index);
	}
}
