/*
 * Posted task that smoothly scrolls the page's watermark list to the adapter's selected index.
 */
package cn.garmevio.filterBeautify;

class ScrollToSelectedRunnable implements Runnable {
    final FilterBeautifyPageV2 page;

    ScrollToSelectedRunnable(FilterBeautifyPageV2 page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.watermarkList.smoothScrollToPosition(page.watermarkAdapter.getSelectedIndex());
    }
}
