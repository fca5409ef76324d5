/*
 * Opens the image editor through the page's camera site with the stored parameters. First it locks
 * the page, unless channelValue matches the one channel string tested here.
 */
package cn.garmevio.camera3;

import java.util.HashMap;

class PageV3LoadRunnable implements Runnable {
    final CameraPageV3 page;
    final HashMap params;

    PageV3LoadRunnable(CameraPageV3 units, HashMap value) {
        page = units;
        params = value;
    }

    @Override
    public void run() {
        if (!"newyearchangeface_201902".equals(page.channelValue)) {
            // The lock is set even when no camera site exists to open the editor.
            page.isLocked = true;
        }
        if (page.cameraSite != null) {
            page.cameraSite.openImageEditor(page.getContext(), params);
        }
    }
}
