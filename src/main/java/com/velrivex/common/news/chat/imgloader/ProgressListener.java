/*
 * Callback for image download progress, given as a whole percent.
 */
package com.velrivex.common.news.chat.imgloader;

public interface ProgressListener {
    void onProgress(int percent);
}
