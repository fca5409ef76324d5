/*
 * Keeps the view's current tab item in step with the pager. onPageChanging sets the item as soon
 * as a change starts. onPageSelected sets it again and maps the tab type to a page tag: 1 for
 * beauty, 2 for shape, 4 for filter. It then notifies the view and that page, reports the change
 * to pageCallback, and finally redraws the old tab as unselected and the new one as selected.
 */
package cn.garmevio.camera3.beauty;

import android.view.View;

import cn.garmevio.camera3.beauty.page.BaseFramePager;
import cn.garmevio.camera3.beauty.viewpagerIndicator.TabPageIndicator;

class PageChangeListener implements TabPageIndicator.OnPageChangeListenerEx{
	final BeautySelectorView view;

	PageChangeListener(BeautySelectorView view) {
		this.view = view;
	}

	@Override
		public void onPageChanging(int position)
		{
			if(view.tabConfig != null)
			{
				view.currentTabItem = view.tabConfig.getTabItem(position);
			}
		}

	@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
		}

	@Override
		public void onPageSelected(int offset)
		{
			if(view.viewPager == null)
				return;
			if(view.tabConfig != null)
			{
				TabUIConfig.TabItem newTabItem = view.tabConfig.getTabItem(offset);
				// The previous item is captured before it is overwritten so it can be redrawn as
				// unselected at the end; it may be null.
				TabUIConfig.TabItem oldTabItem = view.currentTabItem;

				view.currentTabItem = newTabItem;

				if(newTabItem != null)
				{
					String tag = null;
					switch(newTabItem.type)
					{
						case 1:
							tag = "BeautyFramePager";
							break;
						case 2:
							tag = "ShapeFramePager";
							break;
						case 4:
							tag = "FilterFramePager";

							break;
						default:
							break;
					}
					// Tab types other than 1, 2 and 4 leave tag null, which skips the page
					// notification and the pageCallback call; the tab items below are still
					// updated.
					if(tag != null)
					{
						final View v = view.viewPager.findViewWithTag(tag);
						if(v != null && v instanceof BaseFramePager)
						{
							// The view's hook runs before the page's own onPageSelected.
							view.onPagerSelected(offset, newTabItem, (BaseFramePager)v);
							((BaseFramePager)v).onPageSelected(offset, tag);
						}
						if(view.pageCallback != null)
						{
							view.pageCallback.onPageChanged(offset, view.getCurrentTabType());
						}
					}

				}
				// The old tab is cleared before the new one is marked, both under the same page
				// type.
				view.updateTabItem(view.tabConfig.getPageType(), oldTabItem, false);
				view.updateTabItem(view.tabConfig.getPageType(), newTabItem, true);
			}


		}

	@Override
		public void onPageScrollStateChanged(int state)
		{
		}
}
