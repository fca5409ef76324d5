/*
 * Applies the page's currentMode as the shape filter on the render thread, but only when it is
 * positive and a manager exists; otherwise nothing changes.
 */
package cn.garmevio.camera3;

import cn.garmevio.gldraw2.RenderFilterManager;

import com.elnenor.render.RenderTask;
import com.elnenor.render.RenderThread;

class RenderCallbackV3 implements RenderTask<RenderFilterManager> {

    final CameraPageV3 page;

    RenderCallbackV3(CameraPageV3 page) {
        this.page = page;
    }

    @Override
    public void run(RenderThread thread, RenderFilterManager manager) {
        if (manager != null) {
            if (page.currentMode > 0) {
                manager.changeShapeFilter(page.currentMode);
            }
        }
    }
}
