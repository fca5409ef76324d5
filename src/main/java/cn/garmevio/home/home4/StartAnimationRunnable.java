/*
 * Starts the page's enter animator with a callback that continues the chain once the animation
 * ends.
 */
package cn.garmevio.home.home4;

class StartAnimationRunnable implements Runnable {
	final LayoutDelayListener holder;
	
	StartAnimationRunnable(LayoutDelayListener holder) {
		this.holder = holder;
	}
	
	@Override
	public void run() {
		holder.page.animatorHolder.start(new AnimatorEndCallback(this));
	}
}
