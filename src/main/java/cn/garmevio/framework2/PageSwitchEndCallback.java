package cn.garmevio.framework2;

import android.widget.FrameLayout;

import cn.garmevio.framework.AnimatorHolder;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.TempFileCache;

/**
 * Runs when a page transition ends: clears the page's animation, runs its
 * lifecycle calls, releases its cached files and notifies the listener. Then
 * reports that the stack is no longer busy, calls {@code clearAction}, resets
 * the busy flag and calls {@code dispatchPending}.
 */
class PageSwitchEndCallback implements AnimatorHolder.AnimationCallback {
    final PageStack manager;
    final IPage page;
    final IPage nextPage;

    PageSwitchEndCallback(PageStack manager, IPage page, IPage nextPage) {
        this.manager = manager;
        this.page = page;
        this.nextPage = nextPage;
    }

    @Override
    public void onAnimationStart() {
    }

    /**
     * The busy flag is reset even when page is null, so the stack never stays busy after a
     * transition.
     */
    @Override
    public void onAnimationEnd() {
        // Page must be a FrameLayout or null, otherwise this cast throws. nextPage must be
        // non-null whenever page is.
        FrameLayout layout = (FrameLayout) page;
        if (layout != null) {
            layout.clearAnimation();
            page.onPageStart();
            nextPage.onPageStart();
            page.onPageStop();
            page.onPageShow();
            TempFileCache.releasePathsFor(page);
            if (manager.listener != null) {
                manager.listener.onPageRemoved(page);
            }
        }
        if (manager.listener != null) {
            manager.listener.onBusyChanged(false);
        }
        manager.clearAction();
        // Cleared after clearAction and before dispatchPending, so pending work is dispatched with
        // busy already false.
        manager.busy = false;
        manager.dispatchPending();
    }
}
