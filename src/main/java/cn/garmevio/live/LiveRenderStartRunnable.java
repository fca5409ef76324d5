/*
 * Applies the page's pending render, filter, beauty and shape settings, then opens the video
 * render filter. When the filter is ready, it queues a BeautyRenderTask on the render view.
 */
package cn.garmevio.live;

class LiveRenderStartRunnable implements Runnable {

    final LivePage page;
    final boolean refresh;

    LiveRenderStartRunnable(LivePage page, boolean refresh) {
        this.page = page;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        // needReset is read by all three update calls before it is cleared, so a reset reaches
        // filter, beauty and shape together.
        if (page.needReset) {
            page.resetBeauty();
        }
        page.updateRenderer(refresh);
        page.updateFilter(page.needReset);
        page.updateBeauty(page.needReset);
        page.updateShape(page.needReset);
        page.needReset = false;
        if (page.videoRenderFilter == null) {
            page.videoRenderFilter = new VideoRenderFilter();
        }
        if (page.videoRenderFilter != null) {
            page.applyFilter(page.currentFilter);
            page.videoRenderFilter.open(page.videoWidth, page.videoHeight, page.recordCallback);
            // tryFinish returns false while the recorder is restarting, and then no task is
            // queued.
            if (page.videoRenderFilter.tryFinish()) {
                page.renderView.queueTask(new BeautyRenderTask(this));
            }
        }
    }

}
