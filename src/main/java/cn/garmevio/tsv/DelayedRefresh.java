/*
 * Runnable that clears the FastHSV's touching flag and, if it is laid out, drops the pending
 * scroll and scrolls to the selected item.
 */
package cn.garmevio.tsv;

class DelayedRefresh implements Runnable {

    final FastHSV hsv;
    final boolean animate;

    DelayedRefresh(FastHSV hsv, boolean animate) {
        this.hsv = hsv;
        this.animate = animate;
    }

    @Override
    public void run() {
        hsv.touching = false;
        if (hsv.laidOut) {
            hsv.pendingScroll = false;
            hsv.scrollToSelected(animate);
        }

    }
}
