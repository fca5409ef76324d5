/*
 * When the expand animator starts, hides the grow circle, shows the expand circle and notifies the
 * IntroListener. When it ends, hides the expand circle.
 */
package cn.garmevio.home.home4.introAnimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ExpandStartListener extends AnimatorListenerAdapter {
	final IntroAnimator owner;
	ExpandStartListener(IntroAnimator introAnimator) { owner = introAnimator; }

	@Override
	public void onAnimationEnd(Animator animation) {
		owner.expandVisible = false;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		// This is what stops the grow circle being drawn once the expand stage begins.
		owner.growVisible = false;
		owner.expandVisible = true;
		// 圆环扩散效果开始
		if (owner.listener != null) owner.listener.onExpandStart();
	}
}
