package cn.garmevio.business;

import android.view.View;

import cn.garmevio.statistics.StatTracker;
import cn.garmevio.utils.MediaUtils;
import cn.garmevio.utils.ScaleTouchListener;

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
			// The link is scanned only when page data exists, but the stat tracking and navigation
			// always run. The right button follows the same rule.
			if(page.pageData != null) {
				MediaUtils.scanFile(page.getContext(), page.pageData.leftLink);
			}
			StatTracker.track(page.getContext(), 2131362097);
			page.site.openLeftEntry(page.getContext());
		} else if(v == page.rightButton) {
			if(page.pageData != null) {
				MediaUtils.scanFile(page.getContext(), page.pageData.rightLink);
			}
			StatTracker.track(page.getContext(), 2131362095);
			page.site.openRightEntry(page.getContext());
		} else if(v == page.backButton) {
			page.site.goBack(page.getContext());
		}
	}

}
