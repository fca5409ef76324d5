/*
 * Acts as the OSS completion callback for a PutObjectTask. It writes the outcome into the task's
 * package-visible fields, then forwards the event to the task's OssTransferListener. It catches
 * anything the listener throws, so a listener error does not propagate back into the SDK call.
 */
package com.velrivex.common.aliyun;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

class PutCompletionListener implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    final PutObjectTask task;
    PutCompletionListener(final PutObjectTask owner){
        super();
        task = owner;
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        // On success the task is set to progress 100 and state 3 before the listener runs.
        task.progress = 100;
        task.state = 3;
        if (task.listener != null) {
            try {
                task.listener.onSuccess(request, result);
            }
            catch (Exception e) {
                // A listener exception is logged under the task's tag and not rethrown.
                Log.e(task.tag, "onSuccess listener threw", e);
            }
        }
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // 请求异常
        if (clientException != null) {
            // 本地异常如网络异常等
            clientException.printStackTrace();
        }

        // Service errors are logged field by field: error code, request id, host id and the raw
        // message.
        if (serviceException != null) {
            // 服务异常
            Log.e(task.tag, "onFailure.ErrorCode=>" + serviceException.getErrorCode());
            Log.e(task.tag, "onFailure.RequestId=>" + serviceException.getRequestId());
            Log.e(task.tag, "onFailure.HostId=>" + serviceException.getHostId());
            Log.e(task.tag, "onFailure.RawMessage=>" + serviceException.getRawMessage());
        }

        // A failure resets the progress and the uploaded byte count to 0 and sets state 2 before
        // notifying the listener.
        task.progress = 0;
        task.uploadedBytes = 0;
        task.state = 2;
        if (task.listener != null) {
            try {
                task.listener.onFailure(request, clientException, serviceException);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
