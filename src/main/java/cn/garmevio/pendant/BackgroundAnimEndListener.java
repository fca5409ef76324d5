/*
 * When an animation ends, clears the page's animating flag and queues a BackgroundLoader on the
 * blur view.
 */
package cn.garmevio.pendant;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class BackgroundAnimEndListener extends AnimatorListenerAdapter {
	@Override
	public void onAnimationEnd(Animator animation) {
		this.page.animating = false;

		// Posting defers the screen capture until the view's queue runs it, after this end
		// callback returns.
		this.page.blurBgView.post(new BackgroundLoader(this));
	}

	BackgroundAnimEndListener(PendantPage page) {
		this.page = page;
	}

	final PendantPage page;
}
