/*
 * Moves the select panel and its follow view by the same Y offset on each frame, keeping them
 * aligned.
 */
package cn.garmevio.pendant;

import android.animation.ValueAnimator;

class PanelTranslationUpdater implements ValueAnimator.AnimatorUpdateListener {
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animator must be built with ofInt, or this cast fails.
		int val = (int) animation.getAnimatedValue();
		this.page.selectPanel.setTranslationY(val);
		this.page.panelFollowView.setTranslationY(val);
	}

	PanelTranslationUpdater(PendantPage page) {
		this.page = page;
	}

	final PendantPage page;
}
