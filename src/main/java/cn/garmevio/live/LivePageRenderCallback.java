/*
 * Render-thread task that registers the page as the thread's render callback. When a filter
 * manager exists, it turns on beauty and preview mode and passes the page's inverted aspect ratio
 * and render size.
 */
package cn.garmevio.live;

import cn.garmevio.gldraw2.RenderFilterManager;

import com.elnenor.render.RenderTask;
import com.elnenor.render.RenderThread;

class LivePageRenderCallback implements RenderTask<RenderFilterManager>
{

    LivePageRenderCallback(LivePage page)
    {
        this.page = page;
    }

    final LivePage page;

    @Override
    public void run(RenderThread renderThread, RenderFilterManager manager)
    {
        renderThread.setRenderCallback(page);
        if(manager != null) {
            manager.setBeautyEnabled(true);
            manager.setPreviewMode(true);
            // The ratio is inverted, so an aspectRatio of 16/9 is passed as 0.5625.
            manager.setRatioAndOrientation(1 / page.aspectRatio, page.renderWidth, page.renderHeight);
        }
    }

}
