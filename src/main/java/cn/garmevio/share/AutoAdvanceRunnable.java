/*
 * Moves the banner pager forward one page with animation; AutoPlayRunnable's timer loop posts it
 * to the UI thread.
 */
package cn.garmevio.share;

class AutoAdvanceRunnable implements Runnable
{
    final AutoPlayRunnable target;

    AutoAdvanceRunnable(AutoPlayRunnable target) {
        this.target = target;
    }

    @Override
    public void run() {
        // State is checked again because it can change between posting and running. The last page
        // stops it: with 3 items and currentIndex 2 nothing moves, so there is no wrap-around.
        if(!target.pager.ready || target.pager.released || target.pager.viewPager == null || target.pager.items == null || target.pager.currentIndex == target.pager.items.size() - 1 || target.pager.touching || target.pager.paused || target.pager.scrolling) {
            return;
        }
        target.pager.viewPager.setCurrentItem(target.pager.currentIndex + 1, true);
    }
}
