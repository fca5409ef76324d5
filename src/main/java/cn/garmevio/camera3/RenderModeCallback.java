/*
 * Configures the render thread and filter manager for the page's cameraMode. Mode 2 uses render
 * mode 0 with the preview on; modes 1 and 8 attach the page's recorder and use render mode 6. When
 * applyModes is set, the order, background, foreground and offscreen flags are derived from the
 * page's render mode, flashOn and currentMode.
 */
package cn.garmevio.camera3;

import cn.garmevio.gldraw2.RenderFilterManager;

import com.elnenor.render.RenderTask;
import com.elnenor.render.RenderThread;

class RenderModeCallback implements RenderTask<RenderFilterManager> {

    final CameraPageV3 page;

    final boolean applyModes;

    RenderModeCallback(CameraPageV3 page, boolean applyModes) {
        this.page = page;
        this.applyModes = applyModes;
    }

    @Override
    public void run(RenderThread thread, RenderFilterManager manager) {
        if (page.cameraMode == 2) {
            thread.setRenderMode(0);
            if (manager != null) manager.setPreviewEnabled(true);
        } else if (page.cameraMode == 1 || page.cameraMode == 8) {
            thread.setRecorder(page.recordManager);
            thread.setRenderMode(6);
            // While recording, the preview is turned off whenever mFlashOn is set.
            if (manager != null) manager.setPreviewEnabled(!page.mFlashOn);
        } else {
            thread.setRenderMode(0);
        }
        if (applyModes && manager != null) {
            int renderMode = page.getRenderMode();
            boolean orderMode = page.orderModeEnabled && renderMode == 0;
            manager.setOrderMode(orderMode);
            // With render mode 0, the background is on and offscreen and foreground are off. With
            // a nonzero mode and flashOn false, currentMode 3 gives foreground on and background
            // off, and currentMode 0 the reverse. With flashOn true, both are off.
            boolean enableBgRender = renderMode == 0 || (!page.flashOn && page.currentMode <= 0);
            manager.setBgRenderEnabled(enableBgRender);
            manager.setOffscreenRender(renderMode != 0);
            boolean enableFgRender = renderMode != 0 && !page.flashOn && page.currentMode > 0;
            manager.setFgRenderEnabled(enableFgRender);
        }
        if (manager != null) {
            // The first argument is the inverse of currentRatio; for example, 4/3 gives 0.75.
            manager.setPreviewParams(1.0f / page.currentRatio, page.screenOrientation, page.frameTopPadding);
            manager.setVideoMode(page.cameraMode == 1);
        }
    }
}
