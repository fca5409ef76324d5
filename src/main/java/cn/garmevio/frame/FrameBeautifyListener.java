/*
 * Ad/recommendation view callback for the frame page. Only onClose acts: it asks the page's site
 * to open login, and it does nothing when no site is attached.
 */
package cn.garmevio.frame;

import cn.garmevio.beautify.AdRecoController;
import cn.garmevio.resource.BaseRes;

class FrameBeautifyListener implements AdRecoController.ViewCallback {
    final FramePage page;

    FrameBeautifyListener(FramePage framePage) {
        page = framePage;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onClose() {
        if (page.site != null) {
            page.site.openLogin(page.getContext());
        }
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
}
