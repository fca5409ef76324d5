/*
 * Ad-recommendation callback for the live page. It counts finished loads and retries in adCount
 * and hides the ad when the count reaches two.
 */
package cn.garmevio.live;

import cn.garmevio.beautify.AdRecoController;
import cn.garmevio.resource.BaseRes;

class LiveBeautifyListener implements AdRecoController.RetryCallback {

    final LivePage page;

    LiveBeautifyListener(LivePage page) {
        this.page = page;
    }

    @Override
    public void onStart() {
        page.adLoading = false;
    }

    @Override
    public void onFinish() {
        page.adLoading = false;
        page.adCount++;
        // Because the test is an equality check, the adIndex reset and updateAdView(8) happen only
        // once. Later calls push adCount past two without repeating them.
        if (page.adCount == 2) {
            page.adIndex = -1;
            page.updateAdView(8);
        }
    }

    @Override
    public void onItemSelected(BaseRes baseRes) {

    }

    @Override
    public void onMode(int mode) {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void retry() {
        page.adCount++;
        if (page.adCount == 2) {
            page.adIndex = -1;
            page.updateAdView(8);
        }
    }
}
