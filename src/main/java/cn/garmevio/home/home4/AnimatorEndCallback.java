/*
 * Hands the end of the enter animation on to the page: when the animator finishes, it waits 560 ms
 * before running the page's after-animation step.
 */
package cn.garmevio.home.home4;

import cn.garmevio.framework.AnimatorHolder;

class AnimatorEndCallback implements AnimatorHolder.Callback {
	final StartAnimationRunnable holder;
	
	AnimatorEndCallback(StartAnimationRunnable holder) {
		this.holder = holder;
	}
	
	@Override
	public void onAnimationEnd() {
		holder.holder.page.postDelayed(new DelayedPageStartRunnable(this), 560);
	}
	
	@Override
	public void onAnimationCancel() {}
}
