/*
 * Turns page input back on when the animation ends and does nothing when it starts.
 */
package cn.garmevio.mosaic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class MosaicShowEndListener extends AnimatorListenerAdapter {
	private final MosaicPage page;

	MosaicShowEndListener(MosaicPage page) {
		this.page = page;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		page.uiEnabled = true;
	}
}
