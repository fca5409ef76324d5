/*
 * Click listener that opens the first click link when the way page's first intro image is clicked.
 * Clicks on other intro images, or clicks when no links exist, do nothing.
 */
package cn.garmevio.business;

import android.view.View;

class WayAdClickListener implements View.OnClickListener {

	final WayPage page;

	WayAdClickListener(WayPage wayPage) {
		page = wayPage;
	}

	@Override
	public void onClick(View v) {
		if(page.introImageViews != null && page.introImageViews.length > 0) {
			if(v == page.introImageViews[0]) {
				if(page.pageData != null && page.pageData.clickLinks != null && page.pageData.clickLinks.length > 0) {
					page.site.openUrl(page.getContext(), page.pageData.clickLinks[0]);
				}
			}
		}
	}

}
