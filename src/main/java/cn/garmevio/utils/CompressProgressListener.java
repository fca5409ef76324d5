/*
 * Maps the resize step's progress fraction into the 20–100 band of the task's callback; for
 * example, 0.5 reports 60 of 100.
 */
package cn.garmevio.utils;

import com.elnenor.media.AVListener;

class CompressProgressListener implements AVListener {
    final VideoCompressTask task;

    CompressProgressListener(VideoCompressTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(float progress) {
        if (task.callback != null) {
            task.callback.onProgress(20 + (int)(80.0f * progress), 100);
        }
    }
}
