/*
 * When the fade animator starts, replaces the split shapes with the fade rings and notifies the
 * IntroListener. When it ends, hides the rings.
 */
package cn.garmevio.home.home4.introAnimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FadeStartListener extends AnimatorListenerAdapter {
	final IntroAnimator owner;
	FadeStartListener(IntroAnimator introAnimator) { owner = introAnimator; }

	@Override
	public void onAnimationEnd(Animator animation) {
		owner.fadeRingVisible = false;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		owner.fadeRingVisible = true;
		// Fires 1200 ms after the set starts, ending the split stage's drawing.
		owner.splitVisible = false;
		if (owner.listener != null) owner.listener.onFadeStart();
	}
}
