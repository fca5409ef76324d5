/*
 * Touch listener for the way page's left, right and back buttons, with empty press hooks. Left and
 * right each scan their link when page data exists, record a stat and open their entry through the
 * site. Back returns through the site.
 */
package cn.garmevio.business;

import android.view.View;

import cn.garmevio.statistics.StatTracker;
import cn.garmevio.utils.MediaUtils;
import cn.garmevio.utils.ScaleTouchListener;

import my.zaldeZo.R;

class WayPageClickListener extends ScaleTouchListener {

	final WayPage page;

	WayPageClickListener(WayPage wayPage) {
		page = wayPage;
	}

	@Override
	public void onPressed(View v) {
	}

	@Override
	public void onPressStateChanged(View v) {
	}

	@Override
	public void onClick(View v) {
		if(v == page.leftButton) {
			if(page.pageData != null) {
				MediaUtils.scanFile(page.getContext(), page.pageData.leftLink);
			}
			// The stat and the entry open still run when pageData is null; only the scan is
			// skipped.
			StatTracker.track(page.getContext(), R.integer.商业_介绍页_拍一张);
			page.site.openLeftEntry(page.getContext());
		} else if(v == page.rightButton) {
			if(page.pageData != null) {
				MediaUtils.scanFile(page.getContext(), page.pageData.rightLink);
			}
			StatTracker.track(page.getContext(), R.integer.商业_介绍页_从相册选);
			page.site.openRightEntry(page.getContext());
		} else if(v == page.backButton) {
			page.site.goBack(page.getContext());
		}
	}

}
