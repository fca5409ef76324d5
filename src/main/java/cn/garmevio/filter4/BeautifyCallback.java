/*
 * Receives view events from the ad recommendation controller; only onClose does anything,
 * rebinding the page's controller to the page context, and the other four callbacks are empty.
 */
package cn.garmevio.filter4;

import cn.garmevio.beautify.AdRecoController;
import cn.garmevio.resource.BaseRes;

class BeautifyCallback implements AdRecoController.ViewCallback {
    final FilterPage page;

    BeautifyCallback(FilterPage page) {
        this.page = page;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onMode(int i) {

    }

    @Override
    public void onItemSelected(BaseRes baseRes) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onClose() {
        // Skipped when the page has no controller.
        if (page.adController != null) {
            page.adController.bindContext(page.getContext());
        }
    }
}
