/*
 * Hides both bars of an ImageBrowserLayout once a slide-out animation ends. hideBars attaches it
 * to the top bar's animation, and start and repeat events are ignored.
 */
package com.velrivex.common.photopickerv2.imagebrowser;

import android.view.View;
import android.view.animation.Animation;

class BarsAnimationListener implements Animation.AnimationListener {

	final ImageBrowserLayout layout;

	BarsAnimationListener(ImageBrowserLayout layout){
		this.layout = layout;
	}
	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		layout.topBar.setVisibility(View.GONE);
		layout.bottomBar.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
