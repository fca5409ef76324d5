/*
 * Wraps a single-request OSS put of a local file. upload builds a PutObjectRequest with CRC64
 * checking and a Content-MD5 computed from the file. It attaches a PutProgressListener and a
 * PutCompletionListener, which write back into this object's fields, and it returns the SDK's
 * async task handle so the upload can be cancelled.
 */
package com.velrivex.common.aliyun;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.io.IOException;

public class PutObjectTask {

    String tag = PutObjectTask.class.getSimpleName();
    private OSS client;
    private String bucket;
    private String objectKey;
    private String filePath;
    /**
     * The listeners are the only writers of state, progress (0 to 100), uploadedBytes and
     * totalBytes.
     */
    int state = 0;
    int progress = 0;
    long uploadedBytes = 0;
    long totalBytes = 0;
    OssTransferListener listener;

    public PutObjectTask(OSS client, String bucket, String objectKey, String filePath) {
        this.client = client;
        this.bucket = bucket;
        this.objectKey = objectKey;
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Two tasks are equal when bucket, object key and file path all match. TextUtils.equals treats
     * two nulls as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof PutObjectTask) {
            PutObjectTask t = (PutObjectTask)o;
            if (t != null
                    && TextUtils.equals(t.getBucket(), bucket)
                    && TextUtils.equals(t.getObjectKey(), objectKey)
                    && TextUtils.equals(t.getFilePath(), filePath)) {
                return true;
            }
        }
        return false;
    }

    public String getBucket() {
        return bucket;
    }

    public String getObjectKey() {
        return objectKey;
    }


    public OSSAsyncTask upload(OssTransferListener uploadListener) {

        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, filePath);
        // The listener is stored before the request starts, so both callbacks can find it.
        listener = uploadListener;

        put.setCRC64(OSSRequest.CRC64Config.YES);
        ObjectMetadata metadata = new ObjectMetadata();
        try {
            // If reading the file for the MD5 fails, the put goes ahead without a Content-MD5.
            metadata.setContentMD5(BinaryUtil.calculateBase64Md5(filePath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        put.setMetadata(metadata);
        put.setProgressCallback(new PutProgressListener(this));

        // The call returns at once, and the result arrives through PutCompletionListener.
        OSSAsyncTask task = client.asyncPutObject(put, new PutCompletionListener(this));
        return task;
    }
}
