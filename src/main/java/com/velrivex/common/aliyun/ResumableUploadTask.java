/*
 * Starts an OSS resumable upload of a local file and stores the listener for the progress and
 * completion callbacks to reach.
 */
package com.velrivex.common.aliyun;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.velrivex.utils.CommonUtils;
import com.garnefen.circle.PathConfig;

import java.io.File;

public class ResumableUploadTask{

    private OSS client;
    private String bucket;
    private String objectKey;
    private String filePath;
    OssTransferListener listener;

    public ResumableUploadTask(OSS client, String bucket, String objectKey, String filePath){
        this.client = client;
        this.bucket = bucket;
        this.objectKey = objectKey;
        this.filePath = filePath;
    }

    public OSSAsyncTask upload(final OssTransferListener uploadListener){

        listener = uploadListener;
        // 创建断点上传请求
        String recordDirectory = CommonUtils.getExternalStoragePath() + PathConfig.aliyunUploadDir;
        File record = new File(recordDirectory);
        if(!record.exists()) record.mkdirs();
        // 设置断点上传进度回调
        ResumableUploadRequest resumableUpload = new ResumableUploadRequest(bucket, objectKey, filePath, recordDirectory);
        // Progress events go through ResumableProgressListener to the stored listener.
        resumableUpload.setProgressCallback(new ResumableProgressListener(this));
        // 获取OSS对象并开始断点上传
        return client.asyncResumableUpload(resumableUpload, new ResumableCompletionListener(this));
    }
}
