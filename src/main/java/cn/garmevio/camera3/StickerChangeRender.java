/*
 * A render-thread task for the case where the last sticker was 39165. It re-enables the state
 * effect that StickerAnimListener switched off, marks StickerDrawHelper's resources as changed and
 * plays action music 0. Other ids and a null thread do nothing.
 */
package cn.garmevio.camera3;

import cn.garmevio.gldraw2.RenderFilterManager;

import com.elnenor.gl.filter.sticker.StickerDrawHelper;
import com.elnenor.render.RenderTask;
import com.elnenor.render.RenderThread;

class StickerChangeRender implements RenderTask<RenderFilterManager> {
    final RecordListenerV3 owner;

    StickerChangeRender(final RecordListenerV3 owner) { this.owner = owner; }

    @Override
    public void run(final RenderThread thread, final RenderFilterManager manager) {
        if (thread != null) {
            if (owner.page.lastStickerId == 39165) {
                manager.setStateEffectEnable(true);
                StickerDrawHelper.getInstance().mResIsChange = true;
                owner.page.playActionMusic(0);
            }
        }
    }
}
