/*
 * When run, clears both static new-glass flags in PendantGlassItems and then reselects the page's
 * current gray glass id, so the reselection sees both flags already off.
 */
package cn.garmevio.filterPendant;

class DelayedResetRunnable implements Runnable {
    final FilterPendantPage page;

    DelayedResetRunnable(FilterPendantPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        PendantGlassItems.newGlassSmall = false;
        PendantGlassItems.newGlassLarge = false;
        page.selectGrayGlass(page.selectedGrayGlassId);
    }
}
