/*
 * Pushes the page's inverted ratio, screen orientation and top padding to the filter manager when
 * run; for example, a ratio of 0.5 becomes 2. Does nothing when no manager is passed.
 */
package cn.garmevio.camera3;

import cn.garmevio.gldraw2.RenderFilterManager;

import com.elnenor.render.RenderTask;
import com.elnenor.render.RenderThread;

class PageV3RenderScaleCallback implements RenderTask<RenderFilterManager> {
    final CameraPageV3 page;

    PageV3RenderScaleCallback(CameraPageV3 units) {
        page = units;
    }

    @Override
    public void run(RenderThread renderThread, RenderFilterManager filterManager) {
        if (filterManager != null) {
            filterManager.setRatioAndOrientation(1 / page.currentRatio, page.screenOrientation, page.frameTopPadding);
        }
    }
}
