/*
 * Resets rendering when run. The face rectangle is switched off if a manager is given, and the
 * thread's render state is set to 0 and then to 2. Each step is skipped when its argument is null.
 */
package cn.garmevio.camera3;

import cn.garmevio.gldraw2.RenderFilterManager;

import com.elnenor.render.RenderTask;
import com.elnenor.render.RenderThread;

class PageV4ResetRenderCallback implements RenderTask<RenderFilterManager> {
    final CameraPageV4 page;

    PageV4ResetRenderCallback(CameraPageV4 units) {
        page = units;
    }

    @Override
    public void run(RenderThread renderThread, RenderFilterManager filterManager) {
        if (filterManager != null) {
            filterManager.setFaceRectEnabled(false);
        }
        if (renderThread != null) {
            renderThread.setRenderState(0);
            renderThread.setRenderState(2);
        }
    }
}
