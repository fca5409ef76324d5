package com.velrivex.common.aliyun;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;

/**
 * Listen to the progress of the upload task
 */
public interface OssTransferListener {

    /**
     * Completed
     *
     * @param request
     * @param result
     */
    void onSuccess(OSSRequest request, OSSResult result);

    /**
     * Error
     *
     * @param request
     * @param clientException
     * @param serviceException
     */
    void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException);

    /**
     * Progress
     *
     * @param request
     * @param currentSize
     * @param totalSize
     */
    void onProgress(OSSRequest request, long currentSize, long totalSize);
}
