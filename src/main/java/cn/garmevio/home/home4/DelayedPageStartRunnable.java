/*
 * Last link of the enter-animation chain: it reaches the page through the nested holders and
 * signals that the enter animation has ended.
 */
package cn.garmevio.home.home4;

class DelayedPageStartRunnable implements Runnable {
	final AnimatorEndCallback holder;
	
	DelayedPageStartRunnable(AnimatorEndCallback holder) {
		this.holder = holder;
	}
	
	@Override
	public void run() {
		holder.holder.holder.page.onEnterAnimationEnd();
	}
}
