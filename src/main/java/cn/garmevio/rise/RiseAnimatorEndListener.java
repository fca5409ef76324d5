/*
 * After each animation ends, posts RiseDelayedStartRunnable to the page to run one second later,
 * and that runnable plays the preview animation again.
 */
package cn.garmevio.rise;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RiseAnimatorEndListener extends AnimatorListenerAdapter {
	final RisePage page;

	RiseAnimatorEndListener(RisePage page) {
		this.page = page;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		this.page.postDelayed(new RiseDelayedStartRunnable(this), 1000L);
	}
}
