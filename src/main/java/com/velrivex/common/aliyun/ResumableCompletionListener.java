/*
 * Passes the success or failure of a resumable upload on to the listener of its
 * ResumableUploadTask. task.listener is read at the moment each callback fires, and the result is
 * dropped when no listener is set.
 */
package com.velrivex.common.aliyun;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;

/**
 * Forwards the end of a resumable upload to the task's listener, as ResumableProgressListener
 * does with its progress.
 */
class ResumableCompletionListener implements OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> {
    final ResumableUploadTask task;

    ResumableCompletionListener(ResumableUploadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
        // Because the field is read on each call, a listener set on the task or cleared from it
        // after the upload began is the one that decides whether the outcome is heard.
        if (task.listener != null) {
            task.listener.onSuccess(request, result);
        }
    }

    @Override
    public void onFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
        if (task.listener != null) {
            task.listener.onFailure(request, clientException, serviceException);
        }
    }
}
