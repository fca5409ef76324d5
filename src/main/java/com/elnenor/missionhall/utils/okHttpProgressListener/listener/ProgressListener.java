package com.elnenor.missionhall.utils.okHttpProgressListener.listener;

/**
 * 进度监听回调接口
 */

public interface ProgressListener {
    /**
     * @param currentBytes 当前字节长度
     * @param contentLength 总字节长度
     * @param done 是否完成
     */
    void onProgress(long currentBytes, long contentLength, boolean done);
}
