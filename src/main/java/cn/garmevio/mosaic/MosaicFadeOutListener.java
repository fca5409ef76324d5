/*
 * When a fade-out animation ends, turns page input back on and clears any animation left on the
 * faded view and on the page's bottom layout.
 */
package cn.garmevio.mosaic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class MosaicFadeOutListener extends AnimatorListenerAdapter {
	private final MosaicPage page;
	private final View view;

	MosaicFadeOutListener(MosaicPage page, View view) {
		this.page = page;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		page.uiEnabled = true;
		view.clearAnimation();
		page.bottomLayout.clearAnimation();
	}
}
