/*
 * Sets the first ring's radius from each frame and makes its alpha proportional to it, then asks
 * for a redraw.
 */
package cn.garmevio.home.home4.introAnimation;

import android.animation.ValueAnimator;

class RingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final RingAnimator owner;
	final int maxRadius;

	RingUpdateListener(RingAnimator ringAnimator, int radius) {
		owner = ringAnimator; maxRadius = radius;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator anim) {
		int currentRadius = (Integer) anim.getAnimatedValue();
		owner.ring.radius = currentRadius;
		// Integer maths; for example, a radius of half maxRadius gives about 127, and radius 0
		// gives alpha 0.
		owner.ring.alpha = 255 * currentRadius / maxRadius;
		owner.view.postInvalidate();
	}
}
