package com.velrivex.common.mqtt_v2;

import android.content.Context;

import com.velrivex.common.aliyun.AliyunUploadManager;
import com.velrivex.common.aliyun.UploadFile;

import java.util.ArrayList;

/**
 * Uploads one file of the chat (a picture, a voice) to the object store through AliyunUploadManager
 * and reports its address, which is also its thumbnail's (the store keeps one copy of a file).
 */
public class ObjectStoreHandle {
    public interface AliyunUploadListener {
        void onProgress(long currentSize, long totalSize);

        void onEnd(boolean result, String key_path, String size_path);
    }

    /** Blocks on the store's token request: call it off the main thread. */
    public void uploadFile(Context context, String filePath, final AliyunUploadListener listener) {
        AliyunUploadManager.MultiUploadData data = new AliyunUploadManager.MultiUploadData();
        final UploadFile file = new UploadFile();
        file.path = filePath;
        data.files = new ArrayList<>();
        data.files.add(file);
        AliyunUploadManager.uploadFiles(context, data, new AliyunUploadManager.UploadCallback() {
            @Override
            public void onProgress(long currentSize, long totalSize, int finishedNum, int totalNum) {
                listener.onProgress(currentSize, totalSize);
            }

            @Override
            public void onSuccess() {
                listener.onEnd(true, file.url, file.url);
            }

            @Override
            public void onError() {
                listener.onEnd(false, null, null);
            }
        });
    }
}
