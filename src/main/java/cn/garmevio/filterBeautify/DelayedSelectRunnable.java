/*
 * Posted task that reloads the page's filter data into its list view, resets scrollOffset, selects
 * the stored index and refreshes the filter bar, skipping each view that is null.
 */
package cn.garmevio.filterBeautify;

class DelayedSelectRunnable implements Runnable {
    final FilterBeautifyPageV2 page;
    final int index;

    DelayedSelectRunnable(FilterBeautifyPageV2 page, int index) {
        this.page = page;
        this.index = index;
    }

    @Override
    public void run() {
        if (page.filterListView != null) {
            page.scrollOffset = 0;
            page.filterListView.setData(page.filterData);
            page.filterListView.setSelectedIndex(index);
        }

        if (page.filterBar != null) {
            page.filterBar.updateData(page.filterData);
        }
    }
}
