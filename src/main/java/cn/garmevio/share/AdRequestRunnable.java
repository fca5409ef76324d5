/*
 * Defers an ad request: when run, it passes the page's host context, ad source, stored ad id,
 * callback and target, plus adId, to SharePage.requestAd.
 */
package cn.garmevio.share;

class AdRequestRunnable implements Runnable
{
    final SharePage page;
    final String adId;

    AdRequestRunnable(SharePage page, String adId) {
        this.page = page;
        this.adId = adId;
    }

    @Override
    public void run() {
        SharePage.requestAd(AdRequestRunnable.this.page.hostContext, this.page.adConfig.source, this.page.adInfo.mAdId,adId,null, this.page.adCallback, this.page.adTarget);
    }
}
