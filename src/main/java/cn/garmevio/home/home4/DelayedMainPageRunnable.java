/*
 * Posted by the layout listener in fast-layout mode, it calls the main page's first-layout hook.
 */
package cn.garmevio.home.home4;

class DelayedMainPageRunnable implements Runnable {
	final LayoutDelayListener holder;
	
	DelayedMainPageRunnable(LayoutDelayListener holder) {
		this.holder = holder;
	}
	
	@Override
	public void run() {
		holder.page.mainPage.onFirstLayout();
	}
}
