/*
 * When the split animator starts at 500 ms, hides the first ring and shows both the split shapes
 * and the grow circle.
 */
package cn.garmevio.home.home4.introAnimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SplitStartListener extends AnimatorListenerAdapter {
	final IntroAnimator owner;

	SplitStartListener(IntroAnimator introAnimator) { owner = introAnimator; }

	@Override
	public void onAnimationStart(Animator animation) {
		owner.ringVisible = false;
		owner.splitVisible = true;
		// The grow circle is drawn at its start position from here until its own animator begins
		// at 900 ms.
		owner.growVisible = true;
	}

	@Override
	public void onAnimationEnd(Animator animation) {}
}
