/*
 * One-shot layout listener that starts the enter sequence: in fast layout it waits 800 ms, then
 * calls the main page hook; otherwise it waits 350 ms, then starts the enter animation.
 */
package cn.garmevio.home.home4;

import android.view.ViewTreeObserver;

class LayoutDelayListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final Home4Page page;
	
	LayoutDelayListener(Home4Page page) {
		this.page = page;
	}
	
	@Override
	public void onGlobalLayout() {
		page.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		if(page.fastLayout) {
			page.postDelayed(new DelayedMainPageRunnable(this), 800);
		} else {
			page.postDelayed(new StartAnimationRunnable(this), 350);
		}
	}
}
