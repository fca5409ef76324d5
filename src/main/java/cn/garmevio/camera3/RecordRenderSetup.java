/*
 * A render-thread task that installs the page's video encoder as the render thread's filter. It
 * sets the render state to 0 before the change and to 6 after it, as PageRenderSetup does for the
 * record manager.
 */
package cn.garmevio.camera3;

import cn.garmevio.gldraw2.RenderFilterManager;

import com.elnenor.render.RenderThread;
import com.elnenor.render.RenderTask;

/** 录像渲染设置 */
class RecordRenderSetup implements RenderTask<RenderFilterManager> {
    final RecordListenerV3 owner;

    RecordRenderSetup(final RecordListenerV3 owner) { this.owner = owner; }

    @Override
    public void run(final RenderThread thread, final RenderFilterManager manager) {
        if (thread != null) {
            thread.setRenderState(0);
            thread.setFilter(owner.page.videoEncoder);
            thread.setRenderState(6);
        }
    }
}
