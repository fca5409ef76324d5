/*
 * Render-thread task that installs a sticker draw listener on the render thread's filter manager.
 */
package cn.garmevio.live;

import com.elnenor.gl.filter.sticker.OnDrawStickerResListener;
import com.elnenor.render.RenderTask;
import com.elnenor.render.RenderThread;

import cn.garmevio.gldraw2.RenderFilterManager;

class StickerDrawTask implements RenderTask<RenderFilterManager> {

    final LivePage page;
    final OnDrawStickerResListener listener;

    StickerDrawTask(LivePage page, OnDrawStickerResListener listener) {
        this.page = page;
        this.listener = listener;
    }

    @Override
    public void run(RenderThread renderThread, RenderFilterManager renderFilterManager) {
        // When no filter manager is supplied, the listener is not installed.
        if (renderFilterManager != null) {
            renderFilterManager.setStickerListener(listener);
        }
    }

}
