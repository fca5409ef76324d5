/*
 * A render-thread task that sets the thread's render state to 1 and ignores the manager. With a
 * null thread it does nothing.
 */
package cn.garmevio.camera3;

import cn.garmevio.gldraw2.RenderFilterManager;

import com.elnenor.render.RenderThread;
import com.elnenor.render.RenderTask;

class RecordStopRender implements RenderTask<RenderFilterManager> {
    final RecordListenerV3 owner;

    RecordStopRender(final RecordListenerV3 listener) { owner = listener; }

    @Override
    public void run(final RenderThread thread, final RenderFilterManager manager) {
        if (thread != null) {
            thread.setRenderState(1);
        }
    }
}
