/*
 * Makes the grow circle drawable when its animator starts. The end callback is empty because
 * ExpandStartListener hides the circle.
 */
package cn.garmevio.home.home4.introAnimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class GrowStartListener extends AnimatorListenerAdapter {
	final IntroAnimator owner;

	GrowStartListener(IntroAnimator introAnimator) { owner = introAnimator; }

	@Override
	public void onAnimationStart(Animator animation) {
		owner.growVisible = true;
	}

	@Override
	public void onAnimationEnd(Animator animation) {}
}
