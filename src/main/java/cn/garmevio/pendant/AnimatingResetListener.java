/*
 * Clears the page's animating flag when an animation ends, so handlers that check that flag accept
 * input again.
 */
package cn.garmevio.pendant;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimatingResetListener extends AnimatorListenerAdapter {
	@Override
	public void onAnimationEnd(Animator animation) {
		this.page.animating = false;
	}

	AnimatingResetListener(PendantPage page) {
		this.page = page;
	}

	final PendantPage page;
}
