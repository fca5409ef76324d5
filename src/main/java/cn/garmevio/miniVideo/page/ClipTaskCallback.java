/*
 * Carries results from the clipping worker thread back to the page handler. Success is posted with
 * a 500 ms delay as a ClipSuccessRunnable, errors are posted at once as a ClipFailureRunnable, and
 * progress reports are ignored.
 */
package cn.garmevio.miniVideo.page;

import cn.garmevio.utils.VideoUtils;

class ClipTaskCallback implements VideoUtils.OnVideoCompListener {
    final ClipTask task;

    ClipTaskCallback(ClipTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(int progress, int total) {

    }

    @Override
    public void onSuccess(String path, boolean is45) {
        task.page.handler.postDelayed(new ClipSuccessRunnable(this, path), 500L);
    }

    @Override
    public void onError() {
        task.page.handler.post(new ClipFailureRunnable(this));
    }
}
