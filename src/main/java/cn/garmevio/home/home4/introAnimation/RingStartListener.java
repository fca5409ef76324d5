/*
 * Turns on drawing of the first ring when its animator starts. SplitStartListener turns it off
 * when the split stage begins.
 */
package cn.garmevio.home.home4.introAnimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RingStartListener extends AnimatorListenerAdapter {
	final IntroAnimator owner;

	RingStartListener(IntroAnimator introAnimator) { owner = introAnimator; }

	@Override
	public void onAnimationStart(Animator animator) {
		owner.ringVisible = true;
	}

	@Override
	public void onAnimationEnd(Animator animator) {}
}
