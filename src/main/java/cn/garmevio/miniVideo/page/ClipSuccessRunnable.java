/*
 * Delivers a successful clip on the page handler. It clears the clipping flag, extracts a
 * thumbnail from the output video, hides the wait dialog, then gives the video and thumbnail paths
 * to the caller's callback if one is set.
 */
package cn.garmevio.miniVideo.page;

import com.velrivex.utils.CommonUtils;

class ClipSuccessRunnable implements Runnable {
    final ClipTaskCallback parent;
    final String path;

    ClipSuccessRunnable(ClipTaskCallback parent, String path) {
        this.parent = parent;
        this.path = path;
    }

    @Override
    public void run() {
        parent.task.page.clipping = false;
        String thumb = CommonUtils.getVideoThumbnail(path);
        parent.task.page.showWaitDialog(false);
        if (parent.task.callback != null) {
            parent.task.callback.onSuccess(path, thumb);
        }
    }
}
