/*
 * Makes the browser's top bar visible as its animation begins; the end and repeat callbacks do
 * nothing.
 */
package com.velrivex.common.photopickerv3;

import android.view.View;
import android.view.animation.Animation;

/**
 * The browser's show-the-top-bar animation: the bar shows from its start.
 */
class ShowTopBarListener implements Animation.AnimationListener {

	final MImageBrowserNoTitle browser;

	ShowTopBarListener(MImageBrowserNoTitle browser) {
		this.browser = browser;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Set at the start so the bar is drawn throughout the animation, not only after it ends.
		browser.topBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
