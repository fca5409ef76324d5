/*
 * Switches the selection strip out of the Edit mode that loadVideoInfo set and into CLIP mode,
 * using the page's videoInfo. ClipViewCallback posts it after the first video frame.
 */
package cn.garmevio.miniVideo.page;

import com.elnenor.videosupportlibs.ProcessMode;

class ClipStartRunnable implements Runnable {
    final ClipViewCallback viewCallback;

    ClipStartRunnable(ClipViewCallback callback) {
        this.viewCallback = callback;
    }

    @Override
    public void run() {
        viewCallback.page.selectedLayout.setFeature(ProcessMode.CLIP);
        viewCallback.page.selectedLayout.changeMode(false, viewCallback.page.videoInfo, ProcessMode.CLIP);
    }
}
