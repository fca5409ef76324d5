/*
 * Render-thread task that sets the render state for the page's camera mode. It can reapply the
 * render-mode filter flags, and it updates ratio, orientation and the round-corner animation
 * whenever a filter manager exists.
 */
package cn.garmevio.camera3;

import cn.garmevio.gldraw2.RenderFilterManager;

import com.elnenor.render.RenderTask;
import com.elnenor.render.RenderThread;

class RenderModeCallback2 implements RenderTask<RenderFilterManager> {
    final CameraPageV4 page;
    final boolean updateRenderMode;

    RenderModeCallback2(CameraPageV4 page, boolean updateRenderMode) {
        this.page = page;
        this.updateRenderMode = updateRenderMode;
    }

    @Override
    public void run(RenderThread renderThread, RenderFilterManager filterManager) {
        if (page.cameraMode == 2) {
            renderThread.setRenderState(0);
            if (filterManager != null) {
                filterManager.setMakeUpEnabled(true);
            }
        } else if (page.cameraMode == 1
                || page.cameraMode == 8) {
            // Modes 1 and 8 attach the page's video encoder and use render state 6, and makeup
            // follows makeUpDisabled. Other modes use state 0 and leave makeup untouched.
            renderThread.setVideoEncoder(page.videoEncoder);
            renderThread.setRenderState(6);
            if (filterManager != null) {
                filterManager.setMakeUpEnabled(!page.makeUpDisabled);
            }
        } else {
            renderThread.setRenderState(0);
        }

        if (updateRenderMode && filterManager != null) {
            int mode = page.getRenderMode();
            filterManager.setFaceRectEnabled(page.faceFlag && mode == 0);
            // Same rule as RenderBeautyCallback: beautify is on in mode 0, or when there is no
            // colour filter and no positive countdown.
            filterManager.setBeautifyEnabled(mode == 0 || !page.colorFilterEnabled && page.countDownSeconds <= 0);
            filterManager.setPreviewMode(mode != 0);
            filterManager.setStickerEnabled(mode != 0 && !page.colorFilterEnabled && page.countDownSeconds > 0);
        }
        if (filterManager != null) {
            filterManager.setRatioAndOrientation(1.0f / page.ratio, page.screenRotation, page.frameTopPadding);
            // The round-corner animation is started with true only in camera mode 1.
            filterManager.startRoundCornerAnim(page.cameraMode == 1);
        }
    }
}
