package cn.garmevio.framework2;

import android.widget.FrameLayout;

import cn.garmevio.framework.AnimatorHolder;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.TempFileCache;

/**
 * Runs when a transition ends: clears the page's animation, runs
 * {@link IPage#onPageStart}/{@link IPage#onPageStop}/{@link IPage#onPageShow},
 * releases the page's cached files, calls {@code onPageRemoved} and
 * {@code onBusyChanged(false)} on the listener, then resets the busy flag and
 * calls {@code dispatchPending}.
 */
class OverlayEndCallback implements AnimatorHolder.AnimationCallback {
    final PageStack manager;
    final IPage page;
    final IPage nextPage;

    OverlayEndCallback(PageStack manager, IPage page, IPage nextPage) {
        this.manager = manager;
        this.page = page;
        this.nextPage = nextPage;
    }

    @Override
    public void onAnimationStart() {
    }

    /**
     * When page is null, the lifecycle and removal steps are skipped, but the listener, busy flag
     * and dispatch still run.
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
