/*
 * Keeps a page and an index captured at construction, and when run passes that index to the page's
 * selectGrayGlass.
 */
package cn.garmevio.filterPendant;

class DelayedSelectRunnable implements Runnable {
    final FilterPendantPage page;
    final int index;

    DelayedSelectRunnable(FilterPendantPage page, int index) {
        this.page = page;
        this.index = index;
    }

    @Override
    public void run() {
        page.selectGrayGlass(index);
    }
}
