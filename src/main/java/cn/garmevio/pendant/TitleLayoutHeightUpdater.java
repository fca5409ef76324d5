/*
 * Writes each animated int into the pendant view's FrameLayout height, so the view resizes frame
 * by frame.
 */
package cn.garmevio.pendant;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class TitleLayoutHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		int val = (int) animator.getAnimatedValue();
		((FrameLayout.LayoutParams) this.owner.page.pendantView.getLayoutParams()).height = val;
		// Changing the params in place doesn't re-measure by itself, so the new height needs a
		// layout request.
		this.owner.page.pendantView.requestLayout();
	}

	TitleLayoutHeightUpdater(TitleClickListener owner) {
		this.owner = owner;
	}

	final TitleClickListener owner;
}
