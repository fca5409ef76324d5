/*
 * Mirrors each put progress event into the PutObjectTask's fields and forwards it to the task's
 * listener, discarding any listener exception.
 */
package com.velrivex.common.aliyun;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

class PutProgressListener implements OSSProgressCallback<PutObjectRequest> {
    final PutObjectTask task;
    PutProgressListener(final PutObjectTask owner){
        super();
        task = owner;
    }
    @Override
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

        task.state = 1;
        // For example, 250 of 1000 bytes gives 25, and values are capped at 100. A zero totalSize
        // gives 0 when currentSize is 0, and 100 otherwise.
        int progress = (int) (100 * ((float) currentSize / (float) totalSize));
        task.progress = progress >= 100 ? 100 : progress;
        task.uploadedBytes = currentSize;
        task.totalBytes = totalSize;
        if (task.listener != null) {
            try {
                task.listener.onProgress(request, currentSize, totalSize);
            }
            catch (Exception e) {
                // do nothing here
            }
        }
    }
}
