/*
 * Render-thread task that passes the page's countdown seconds to changeShapeFilter; a null filter
 * manager or a value of zero or less leaves the shape filter unchanged.
 */
package cn.garmevio.camera3;

import cn.garmevio.gldraw2.RenderFilterManager;

import com.elnenor.render.RenderTask;
import com.elnenor.render.RenderThread;

class RenderCallbackV4 implements RenderTask<RenderFilterManager> {
    final CameraPageV4 page;

    RenderCallbackV4(CameraPageV4 page) {
        this.page = page;
    }


    @Override
    public void run(RenderThread renderThread, RenderFilterManager filterManager) {
        if (filterManager == null) {
            return;
        }
        if (page.countDownSeconds > 0) {
            filterManager.changeShapeFilter(page.countDownSeconds);
        }
    }
}
