/*
 * Completes a page switch when its animation ends. Both pages get onPageStart and the old page
 * gets onPageStop; then the site's popup type decides whether the old page is hidden or removed.
 * Finally the stack's action is cleared, busy drops and pending work is dispatched.
 */
package cn.garmevio.framework2;

import android.widget.FrameLayout;

import cn.garmevio.framework.AnimatorHolder;
import cn.garmevio.framework.BasePage;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;

class PageSwitchCallback implements AnimatorHolder.AnimationCallback
{
	final PageStack stack;
	final IPage fromPage;
	final IPage toPage;
	final BaseSite site;
	PageSwitchCallback(PageStack stack, IPage fromPage, IPage toPage, BaseSite site) {
		this.stack = stack;
		this.fromPage = fromPage;
		this.toPage = toPage;
		this.site = site;
	}

	@Override
	public void onAnimationEnd() {
		FrameLayout from = (FrameLayout) fromPage;
		if (from != null) {
			from.clearAnimation();
			fromPage.onPageStart();
			// toPage is called without a null check, so it must be set whenever fromPage is.
			toPage.onPageStart();
			fromPage.onPageStop();

			if (stack.listener != null && site != null) {
				// Popup type gone keeps the old page in the layout through onPageSelected; every
				// other type removes it. With a null site the listener gets no call for the old
				// page.
				switch (site.getPopupType()) {
				case gone:
					stack.listener.onPageSelected((BasePage) fromPage);
					break;
				default:
					stack.listener.onPageRemoved((BasePage) fromPage);
					break;
				}
			}
		}
		if (stack.listener != null) {
			stack.listener.onBusyChanged(false);
		}

		stack.clearAction();
		stack.busy = false;
		stack.dispatchPending();
	}

	@Override public void onAnimationStart() {

	}

}
