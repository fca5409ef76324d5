/*
 * Click handler that hands the browser's current picture to its choice handler.
 */
package com.velrivex.common.photopickerv3;

import android.view.View;

/**
 * The browser's next button: the picture shown is chosen (onImageChosen).
 */
class NextClickListener implements View.OnClickListener {

	final MImageBrowserNoTitle browser;

	NextClickListener(MImageBrowserNoTitle browser) {
		this.browser = browser;
	}

	@Override
	public void onClick(View v) {
		FaceCompositor.PhotoItem[] images = browser.images;
		int index = browser.curIndex;
		// A null array, or a curIndex outside 0..length-1, passes null to onImageChosen instead of
		// throwing.
		browser.onImageChosen(images != null && index >= 0 && index < images.length ? images[index] : null);
	}
}
