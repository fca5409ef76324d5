/*
 * A render-thread task that installs the given sticker draw listener on the render manager,
 * holding a CameraPageV3 rather than a CameraPageV4. A null manager skips the call, and the
 * listener is passed as given.
 */
package cn.garmevio.camera3;

import cn.garmevio.gldraw2.RenderFilterManager;

import com.elnenor.gl.filter.sticker.OnDrawStickerResListener;
import com.elnenor.render.RenderTask;
import com.elnenor.render.RenderThread;

/** 贴纸监听设置 */
class StickerListenerSetter implements RenderTask<RenderFilterManager> {
    final CameraPageV3 page;
    final OnDrawStickerResListener listener;

    StickerListenerSetter(final CameraPageV3 page, final OnDrawStickerResListener listener) {
        this.page = page;
        this.listener = listener;
    }

    @Override
    public void run(final RenderThread thread, final RenderFilterManager manager) {
        if (manager != null) {
            manager.setStickerListener(listener);
        }
    }
}
