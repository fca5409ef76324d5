/*
 * Background job started by ClipVideoPage.startClip that clips the page's window from clipStart to
 * clipEnd. It narrows both longs to int milliseconds and reports through a new ClipTaskCallback.
 */
package cn.garmevio.miniVideo.page;

/**
 * 剪切视频任务
 */
class ClipTask implements Runnable {
    final ClipVideoPage page;
    final ClipVideoPage.ClipCallback callback;

    ClipTask(ClipVideoPage page, ClipVideoPage.ClipCallback callback) {
        this.page = page;
        this.callback = callback;
    }

    @Override
    public void run() {
        ClipVideoPage.clipVideo(page.videoPath, (int) page.clipStart, (int) page.clipEnd, new ClipTaskCallback(this));
    }
}
