/*
 * Keeps the way page's dot row in step with its pager. On each page selection, the dot at the
 * selected index gets the selected bitmap and every other dot gets the normal one. An index past
 * the last dot leaves all dots normal.
 */
package cn.garmevio.business;

import androidx.viewpager.widget.ViewPager;

class WayPageChangeListener implements ViewPager.OnPageChangeListener {

	final WayPage page;

	WayPageChangeListener(WayPage wayPage) {
		page = wayPage;
	}

	@Override
	public void onPageSelected(int index) {
		if(page.dotViews != null) {
			for(int i = 0; i < page.dotViews.length; i ++) {
				if(i == index) {
					page.dotViews[i].setImageBitmap(page.dotSelectedBitmap);
				} else {
					page.dotViews[i].setImageBitmap(page.dotNormalBitmap);
				}
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

}
