package com.velrivex.common.photopickerv3;

import android.view.View;

/**
 * A tap on the browser's picture hides its top bar, or brings it back.
 */
class ImageClickListener implements View.OnClickListener {

	final MImageBrowserNoTitle browser;

	ImageClickListener(MImageBrowserNoTitle browser) {
		this.browser = browser;
	}

	@Override
	public void onClick(View v) {
		if (browser.topBarHidden) {
			browser.showTopBar();
		} else {
			browser.hideTopBar();
		}
	}
}
