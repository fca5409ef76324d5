/*
 * Blocks page input while an animation runs, clearing the page's uiEnabled flag when it starts and
 * setting it again when it ends.
 */
package cn.garmevio.mosaic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class MosaicAnimStateListener extends AnimatorListenerAdapter {
	private final MosaicPage page;

	MosaicAnimStateListener(MosaicPage page) {
		this.page = page;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		page.uiEnabled = true;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		page.uiEnabled = false;
	}
}
