/*
 * Sends the page's inverted ratio, screen rotation and top padding to the filter manager when run;
 * for example, ratio 0.75 becomes about 1.333. Skipped when no manager is passed.
 */
package cn.garmevio.camera3;

import cn.garmevio.gldraw2.RenderFilterManager;

import com.elnenor.render.RenderTask;
import com.elnenor.render.RenderThread;

class PageV4RenderScaleCallback implements RenderTask<RenderFilterManager> {
    final CameraPageV4 page;

    PageV4RenderScaleCallback(CameraPageV4 units) {
        page = units;
    }

    @Override
    public void run(RenderThread renderThread, RenderFilterManager filterManager) {
        if (filterManager != null) {
            filterManager.setRatioAndOrientation(1 / page.ratio, page.screenRotation, page.frameTopPadding);
        }
    }
}
