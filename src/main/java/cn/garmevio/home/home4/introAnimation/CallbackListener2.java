/*
 * Relays the whole intro set's start and end to the IntroAnimator's IntroListener, doing nothing
 * while no listener is set.
 */
package cn.garmevio.home.home4.introAnimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CallbackListener2 extends AnimatorListenerAdapter {
	final IntroAnimator owner;

	CallbackListener2(IntroAnimator introAnimator) { owner = introAnimator; }

	@Override
	public void onAnimationEnd(Animator animator) {
		// The listener is read at event time, so one set after construction but before start is
		// still called.
		if (owner.listener != null) owner.listener.onAnimationEnd();
	}

	@Override
	public void onAnimationStart(Animator animator) {
		if (owner.listener != null) {
			owner.listener.onAnimationStart();
		}
	}
}
