/*
 * When an animation finishes, clears the preview's animating flag and restores its rest scale of
 * 0.2 horizontally and 1.0 vertically.
 */
package cn.garmevio.rise;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PreViewAnimatorEndListener extends AnimatorListenerAdapter {
	final RisePreView view;

	PreViewAnimatorEndListener(RisePreView view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		view.animating = false;
		view.scaleX = 0.2f;
		view.scaleY = 1.0f;
	}
}
