/*
 * Render-thread task queued from RatioBgListener. It sets the filter manager's face-rect,
 * beautify, preview and sticker flags from the page's render mode, then its ratio and orientation.
 */
package cn.garmevio.camera3;

import cn.garmevio.gldraw2.RenderFilterManager;

import com.elnenor.render.RenderTask;
import com.elnenor.render.RenderThread;

class RenderBeautyCallback implements RenderTask<RenderFilterManager> {
    final RatioBgListener holder;

    RenderBeautyCallback(RatioBgListener holder) {
        this.holder = holder;
    }


    @Override
    public void run(RenderThread renderThread, RenderFilterManager filterManager) {
        if (filterManager != null) {
            int mode = holder.page.getRenderMode();
            filterManager.setFaceRectEnabled(holder.page.faceFlag && mode == 0);
            // && binds tighter than ||, so beautify is on in mode 0, or otherwise only when the
            // colour filter is off and no countdown is set.
            filterManager.setBeautifyEnabled(mode == 0 || !holder.page.colorFilterEnabled && holder.page.countDownSeconds <= 0);
            filterManager.setPreviewMode(mode != 0);
            filterManager.setStickerEnabled(mode != 0 && !holder.page.colorFilterEnabled && holder.page.countDownSeconds > 0);
            filterManager.setRatioAndOrientation(1.0f / holder.page.ratio, holder.page.screenRotation, holder.page.frameTopPadding);
        }
    }
}
