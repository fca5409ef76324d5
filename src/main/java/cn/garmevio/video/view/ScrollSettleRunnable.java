/*
 * Polls a scroll view to detect when scrolling stops. An offset unchanged since the last run
 * reports IDLE and ends the polling; otherwise it reports FLING, records the offset and runs again
 * after 10 ms. Example: last 280 and now 300 give FLING, and the next run sees 300 again and
 * reports IDLE.
 */
package cn.garmevio.video.view;

class ScrollSettleRunnable implements Runnable {
    final ClipHorizontalScrollView scrollView;

    ScrollSettleRunnable(ClipHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        if (scrollView.getScrollX() == scrollView.lastScrollX) {
            // 滑动的时间间隔内没有位移变化,则表示滑动停止
            scrollView.scrollType = ClipHorizontalScrollView.ScrollType.IDLE;
            if (scrollView.scrollListener != null) {
                scrollView.scrollListener.onScrollChanged(scrollView.scrollType, scrollView.getScrollX());
            }
            scrollView.handler.removeCallbacks(this);
        } else {
            // 还存在位移变化,认为有fling动画存在
            scrollView.scrollType = ClipHorizontalScrollView.ScrollType.FLING;
            if (scrollView.scrollListener != null) {
                scrollView.scrollListener.onScrollChanged(scrollView.scrollType, scrollView.getScrollX());
            }
            scrollView.lastScrollX = scrollView.getScrollX();
            scrollView.handler.postDelayed(this, 10);
        }
    }
}
