/*
 * One-shot layout listener: on the page's first global layout it unregisters itself and sets
 * layoutReady.
 */
package cn.garmevio.home.home4;

import android.view.ViewTreeObserver;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final Home4Page page;
	
	LayoutReadyListener(Home4Page page) {
		this.page = page;
	}
	
	@Override
	public void onGlobalLayout() {
		page.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		page.layoutReady = true;
	}

}
