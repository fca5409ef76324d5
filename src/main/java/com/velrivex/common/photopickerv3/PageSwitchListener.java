package com.velrivex.common.photopickerv3;

/**
 * When the browser's viewer shows another picture, the browser shows its place and choice.
 */
class PageSwitchListener implements ImageViewer.PageChangeListener {

	final MImageBrowserNoTitle browser;

	PageSwitchListener(MImageBrowserNoTitle browser) {
		this.browser = browser;
	}

	@Override
	public void onPageChanged(FaceCompositor.PhotoItem photoItem, int index) {
		browser.showPosition(index);
	}
}
