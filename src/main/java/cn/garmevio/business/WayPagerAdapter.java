/*
 * Pager adapter that shows the way page's prebuilt intro image views instead of creating new ones.
 * The page count follows pageData.images, while each view is taken from introImageViews by
 * position, so every position below the count needs a non-null view at the same index.
 */
package cn.garmevio.business;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

class WayPagerAdapter extends PagerAdapter {

	final WayPage page;

	WayPagerAdapter(WayPage wayPage) {
		page = wayPage;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if(container != null && object instanceof View) {
			// The reused view must leave the container, because a view can have only one parent,
			// and the next addView of it would fail otherwise.
			container.removeView((View)object);
		} else {
			super.destroyItem(container, position, object);
		}
	}

	@Override
	public int getCount() {
		int count = 0;
		if(page.pageData != null && page.pageData.images != null) {
			count = page.pageData.images.length;
		}
		return count;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is its view itself.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if(page.introImageViews != null && page.introImageViews.length > position) {
			AdIntroImgView view = page.introImageViews[position];
			if(view != null) {
				container.addView(view);
				return view;
			}
		}
		// Reached only when no view exists for the position; PagerAdapter's default implementation
		// throws here.
		return super.instantiateItem(container, position);
	}
}
