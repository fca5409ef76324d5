/*
 * A deferred call that opens a page through the camera page's site, passing the page's context and
 * the stored map unchanged.
 */
package cn.garmevio.camera3;

import java.util.HashMap;

class PageMapRunnable implements Runnable {
    final CameraPageV3 page;
    final HashMap map;

    PageMapRunnable(final CameraPageV3 page, final HashMap map) {
        this.page = page;
        this.map = map;
    }

    @Override
    public void run() {
        page.site.openPage(page.getContext(), map);
    }
}
