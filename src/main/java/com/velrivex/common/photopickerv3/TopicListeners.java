package com.velrivex.common.photopickerv3;

import android.view.View;
import android.view.animation.Animation;

/**
 * The end of the browser's hide-the-top-bar animation: the bar is then gone.
 */
class TopicListeners implements Animation.AnimationListener {

	final MImageBrowserNoTitle browser;

	TopicListeners(MImageBrowserNoTitle browser) {
		this.browser = browser;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (browser.topBarHidden) {
			browser.topBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
