/*
 * Registers the page as the thread's data processor and screenshot callback, enables FPS, and sets
 * the filter manager's face rect, preview mode, inverted ratio with rotation and padding, and
 * corner animation. In camera modes 1 and 8 it also attaches the page's video encoder.
 */
package cn.garmevio.camera3;

import cn.garmevio.gldraw2.RenderFilterManager;

import com.elnenor.render.RenderTask;
import com.elnenor.render.RenderThread;

class PageV4RenderCallback implements RenderTask<RenderFilterManager> {
    final CameraPageV4 page;
    final boolean flip;

    PageV4RenderCallback(CameraPageV4 units, boolean isFlip) {
        page = units;
        flip = isFlip;
    }

    @Override
    public void a(RenderThread renderThread, RenderFilterManager filterManager) {
        renderThread.setDataProcessor(page);
        renderThread.setScreenShotCallback(page);

        renderThread.setFpsEnabled(true);

        if (filterManager != null) {
            final int mode = page.getRenderMode();
            filterManager.setFaceRectEnabled(page.showFaceRect && mode == 0);
            // Preview mode needs both a non-zero render mode and the flip flag.
            filterManager.setPreviewMode(mode != 0 && flip);
            filterManager.setRatioAndOrientation(1 / page.ratio, page.screenRotation, page.frameTopPadding);
            filterManager.startRoundCornerAnim(page.cameraMode == 1);
        }
        if (page.videoEncoder != null) {
            if (page.cameraMode == 1 || page.cameraMode == 8) {
                // The encoder is attached, then render state 0 and then 6 are set in that order;
                // without an encoder none of this runs.
                renderThread.setVideoEncoder(page.videoEncoder);
                renderThread.setRenderState(0);
                renderThread.setRenderState(6);
            }
        }
    }
}
