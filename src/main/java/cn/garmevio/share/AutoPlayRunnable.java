/*
 * Drives the banner's autoplay from a sleeping thread. It waits until the pager is ready, posts a
 * one-time slide-in, then ticks every 100 ms. After each 5 seconds of untouched, unpaused time it
 * posts an advance to the UI thread. The running flag is true while this loop is alive.
 */
package cn.garmevio.share;

class AutoPlayRunnable implements Runnable
{
    final AdvBannerViewPager pager;

    AutoPlayRunnable(AdvBannerViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        try {
            pager.running = true;
            // Polls every 100 ms until the pager is ready or released; a release ends the runnable
            // at once.
            while(!pager.ready && !pager.released) {
                Thread.sleep(100);
            }
            if(pager.released) {
                pager.running = false;
                return;
            }
            if(pager.items == null || pager.items.size() <= 1) {
                pager.running = false;
                return;
            }
            // The slide-in runs at most once because the flag is cleared first. The 1000 ms sleep
            // lets the animation play before counting starts.
            if(pager.slideInPending && !pager.touching) {
                pager.slideInPending = false;
                pager.post(new BannerSlideInRunnable(this));
                Thread.sleep(1000);
                if(pager.released) {
                    pager.running = false;
                    return;
                }
            }
            while(!pager.released && pager.items != null && pager.items.size() > 1) {
                Thread.sleep(100);
                if(!pager.paused) {
                    pager.elapsedMs += 100;
                }
                if(pager.touching) {
                    pager.elapsedMs = 0;
                }
                // Example: 50 unpaused 100 ms ticks reach 5000 and post one advance. Any tick with
                // touching set resets the count to 0, so a page only moves after 5 s without
                // touch.
                if(pager.elapsedMs >= 5000) {
                    pager.elapsedMs = 0;
                    pager.post(new AutoAdvanceRunnable(this));
                }
            }
            pager.running = false;
        }
        catch(InterruptedException e) {
            e.printStackTrace();
        }
    }
}
