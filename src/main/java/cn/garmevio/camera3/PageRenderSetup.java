/*
 * A render-thread task that attaches the page's record manager to the render thread, after
 * switching recording off on that manager.
 */
package cn.garmevio.camera3;

import cn.garmevio.gldraw2.RenderFilterManager;

import com.elnenor.render.RenderThread;
import com.elnenor.render.RenderTask;

/** 页面渲染设置 */
class PageRenderSetup implements RenderTask<RenderFilterManager> {
    final CameraPageV3 page;

    PageRenderSetup(final CameraPageV3 page) {  this.page = page; }

    @Override
    public void run(final RenderThread thread, final RenderFilterManager manager) {
        if (thread != null) {
            if (page.recordManager != null) {
                page.recordManager.setRecordEnable(false);
            }

            // The manager is swapped only between setRenderState(0) and setRenderState(6). A null
            // recordManager is still passed on to the thread.
            thread.setRenderState(0);
            thread.setRecordManager(page.recordManager);
            thread.setRenderState(6);
        }
    }
}
