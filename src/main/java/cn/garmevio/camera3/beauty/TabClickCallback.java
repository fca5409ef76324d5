/*
 * Forwards a tab-indicator click to view.selectTab with the tab and item indices unchanged.
 */
package cn.garmevio.camera3.beauty;

import cn.garmevio.camera3.beauty.viewpagerIndicator.TabPageIndicator;

class TabClickCallback implements TabPageIndicator.TabSelectListener{
	final BeautySelectorView view;

	TabClickCallback(BeautySelectorView view) {
		this.view = view;
	}

	@Override
		public void onTabClick(int tab, int item)
		{
			view.selectTab(tab, item);
		}
}
