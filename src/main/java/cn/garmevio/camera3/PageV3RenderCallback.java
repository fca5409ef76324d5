/*
 * Configures the render thread when run. The page becomes the thread's data processor and
 * screenshot callback. The filter manager gets face rect, preview mode, the inverted ratio with
 * orientation and padding, and the round corner animation for camera mode 1.
 */
package cn.garmevio.camera3;

import cn.garmevio.gldraw2.RenderFilterManager;

import com.elnenor.render.RenderTask;
import com.elnenor.render.RenderThread;

class PageV3RenderCallback implements RenderTask<RenderFilterManager> {
    final CameraPageV3 page;
    final boolean keepRender;

    PageV3RenderCallback(CameraPageV3 units, boolean isResumed) {
        page = units;
        keepRender = isResumed;
    }

    @Override
    public void a(RenderThread renderThread, RenderFilterManager filterManager) {
        renderThread.setDataProcessor(page);
        renderThread.setScreenShotCallback(page);
        if (filterManager != null) {
            final int mode = page.getRenderMode();
            // Face rect is on only in render mode 0; preview mode is on only in a non-zero mode
            // when keepRender is true.
            filterManager.setFaceRectEnabled(page.showFaceRect && mode == 0);
            filterManager.setPreviewMode(mode != 0 && keepRender);
            // The ratio is inverted, so 0.5625 becomes about 1.778.
            filterManager.setRatioAndOrientation(1 / page.currentRatio, page.screenOrientation, page.frameTopPadding);
            filterManager.startRoundCornerAnim(page.cameraMode == 1);
        }
    }
}
