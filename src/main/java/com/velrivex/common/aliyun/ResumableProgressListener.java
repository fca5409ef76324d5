/*
 * Logs each resumable-upload progress event and passes it unchanged to the ResumableUploadTask's
 * listener. Unlike PutProgressListener, it keeps no state and lets listener exceptions propagate.
 */
package com.velrivex.common.aliyun;

import android.util.Log;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;

class ResumableProgressListener implements OSSProgressCallback<ResumableUploadRequest> {
    final ResumableUploadTask task;

    ResumableProgressListener(final ResumableUploadTask resumableTask) {
        super();
        task = resumableTask;
    }

    @Override
    public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
        Log.d("resumableUpload", "currentSize: " + currentSize + " totalSize: " + totalSize);
        if (task.listener != null) {
            task.listener.onProgress(request, currentSize, totalSize);
        }
    }

}
