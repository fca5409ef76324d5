/*
 * Turns off the filter manager's face rectangle when run and leaves the other render settings
 * untouched; skipped when no manager is passed.
 */
package cn.garmevio.camera3;

import cn.garmevio.gldraw2.RenderFilterManager;

import com.elnenor.render.RenderTask;
import com.elnenor.render.RenderThread;

class PageV4BeautyOffRenderCallback implements RenderTask<RenderFilterManager> {
    final CameraPageV4 page;

    PageV4BeautyOffRenderCallback(CameraPageV4 units) {
        page = units;
    }

    @Override
    public void run(RenderThread renderThread, RenderFilterManager filterManager) {
        if (filterManager != null) {
            filterManager.setFaceRectEnabled(false);
        }
    }
}
