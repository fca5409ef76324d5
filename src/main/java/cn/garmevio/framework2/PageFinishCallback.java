/*
 * Completes a page transition once its animation ends. The leaving page gets its lifecycle calls,
 * its temp file paths are released and the listener removes it from view. Then the stack's action
 * is cleared, its busy flag drops and pending work is dispatched.
 */
package cn.garmevio.framework2;

import android.widget.FrameLayout;

import cn.garmevio.framework.AnimatorHolder;
import cn.garmevio.framework.BasePage;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.TempFileCache;

class PageFinishCallback implements AnimatorHolder.AnimationCallback
{
	final PageStack stack;
	final IPage fromPage;
	final IPage toPage;

	PageFinishCallback(PageStack stack, IPage fromPage, IPage toPage) {
		this.stack = stack;
		this.fromPage = fromPage;
		this.toPage = toPage;
	}

	@Override
	public void onAnimationEnd() {
		FrameLayout from = (FrameLayout) fromPage;
		if (from != null) {
			from.clearAnimation();
			fromPage.onPageStart();
			// toPage may be null; it then gets no onPageStart call.
			BasePage temp = (BasePage) toPage;
			if (temp != null) {
				temp.onPageStart();
			}
			fromPage.onPageStop();
			fromPage.onPageShow();
			TempFileCache.releasePathsFor(fromPage);
			if (stack.listener != null) {
				stack.listener.onPageRemoved((BasePage) fromPage);
			}
		}
		// Runs even when fromPage is null, so the listener is always told the stack is no longer
		// busy.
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
