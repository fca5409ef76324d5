/*
 * Posted by RatioBgListener after a scroll ends in a CameraActivity; tells the page's site it is
 * done, if a site is set.
 */
package cn.garmevio.camera3;

import cn.garmevio.camera.action.CameraSite;

class PageUpdateRunnable implements Runnable {
    final RatioBgListener holder;

    PageUpdateRunnable(RatioBgListener holder) {
        this.holder = holder;
    }


    @Override
    public void run() {
        CameraSite site = holder.page.site;
        if (site != null) {
            site.onDone(holder.page.getContext());
        }
    }
}
