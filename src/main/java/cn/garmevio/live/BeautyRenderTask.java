/*
 * Render-thread task queued by LiveRenderStartRunnable. When the page's video render filter
 * exists, it installs that filter as the thread's data processor and starts it preparing.
 */
package cn.garmevio.live;

import com.elnenor.render.RenderTask;
import com.elnenor.render.RenderThread;

import cn.garmevio.gldraw2.RenderFilterManager;

class BeautyRenderTask implements RenderTask<RenderFilterManager> {

    final LiveRenderStartRunnable owner;

    BeautyRenderTask(LiveRenderStartRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run(RenderThread renderThread, RenderFilterManager renderFilterManager) {
        if (owner.page.videoRenderFilter != null) {
            renderThread.setDataProcessor(owner.page.videoRenderFilter);
            renderThread.setRenderState(6);
            // setState(1) only takes effect from state 0, which the tryFinish call in
            // LiveRenderStartRunnable has just set before queuing this task.
            owner.page.videoRenderFilter.setState(1);
        }
    }
}
