/*
 * Applies each animated float to the target view's X and Y scale together, so the view scales
 * uniformly.
 */
package cn.garmevio.home.home4.motion;

import android.animation.ValueAnimator;

class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final BounceScaleAnimator animator;

	ScaleUpdateListener(BounceScaleAnimator scaleAnimator) { animator = scaleAnimator; }

	@Override
	public void onAnimationUpdate(ValueAnimator anim) {
		float s = (Float) anim.getAnimatedValue();
		animator.targetView.setScaleX(s);
		animator.targetView.setScaleY(s);
	}
}
