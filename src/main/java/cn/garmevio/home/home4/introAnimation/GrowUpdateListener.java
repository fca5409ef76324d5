/*
 * Writes each animated y into the grow circle's CirclePoint and asks the view to redraw at the new
 * position.
 */
package cn.garmevio.home.home4.introAnimation;

import android.animation.ValueAnimator;

class GrowUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final GrowAnimator owner;

	GrowUpdateListener(GrowAnimator growAnimator) { owner = growAnimator; }

	@Override
	public void onAnimationUpdate(ValueAnimator anim) {
		int cy = (Integer) anim.getAnimatedValue();
		owner.ring.y = cy;
		owner.view.postInvalidate();
	}
}
