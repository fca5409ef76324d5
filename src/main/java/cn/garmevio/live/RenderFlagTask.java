/*
 * Render-thread task that sets the filter manager's flags: filters on, shapes off, and stickers on
 * or off according to the value given at construction.
 */
package cn.garmevio.live;

import com.elnenor.render.RenderTask;
import com.elnenor.render.RenderThread;

import cn.garmevio.gldraw2.RenderFilterManager;

class RenderFlagTask implements RenderTask<RenderFilterManager> {

    final LivePage page;
    final boolean enabled;

    RenderFlagTask(LivePage page, boolean enabled) {
        this.page = page;
        this.enabled = enabled;
    }

    @Override
    public void run(RenderThread renderThread, RenderFilterManager renderFilterManager) {
        // When the render thread supplies no manager, nothing changes.
        if (renderFilterManager != null) {
            renderFilterManager.setFilterEnabled(true);
            renderFilterManager.setStickerEnabled(enabled);
            renderFilterManager.setShapeEnabled(false);
        }
    }

}
