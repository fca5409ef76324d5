/*
 * A render-thread task that sets the beauty, sticker and shape stages from one flag plus the
 * page's colour filter and shape settings. It does nothing when no manager is passed.
 */
package cn.garmevio.camera3;

import cn.garmevio.gldraw2.RenderFilterManager;

import com.elnenor.render.RenderThread;
import com.elnenor.render.RenderTask;

/** 页面渲染标记*/
class PageRenderFlags implements RenderTask<RenderFilterManager> {
    final CameraPageV3 page;
    final boolean flag;

    PageRenderFlags(final CameraPageV3 page, final boolean flag) {
        this.page = page;
        this.flag = flag;
    }

    @Override
    public void run(final RenderThread thread, final RenderFilterManager manager) {
        if (manager != null) {
            // With flag false only beauty is on. With flag true the sticker stage is on, and
            // shapeTypeId > 0 picks shape over beauty; colorFilterEnabled turns both of those off.
            manager.setBeautyEnabled(!(flag) || (!page.colorFilterEnabled && page.shapeTypeId <= 0));
            manager.setStickerEnabled(flag);
            manager.setShapeEnabled(flag && !page.colorFilterEnabled && page.shapeTypeId > 0);
        }
    }
}
