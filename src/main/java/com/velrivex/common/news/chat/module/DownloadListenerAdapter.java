/*
 * Forwards the send callbacks of a DownloadTask to the shared MessageLoader.progressListener and
 * does nothing when none is set. Success and failure map to onResult with true or false.
 */
package com.velrivex.common.news.chat.module;

import com.taltabex.mqtt.ChatManager;
import com.taltabex.chat.model.ChatMessage;

class DownloadListenerAdapter implements ChatManager.SendCallback {
    final DownloadTask task;

    DownloadListenerAdapter(DownloadTask downloadTask) {
        this.task = downloadTask;
    }

    public void onSent(ChatMessage message) {
        if (MessageLoader.progressListener != null) {
            MessageLoader.progressListener.onResult(message, true);
        }
    }

    public void onFailed(ChatMessage message) {
        if (MessageLoader.progressListener != null) {
            MessageLoader.progressListener.onResult(message, false);
        }
    }

    public void onProgress(long total, long current) {
        if (MessageLoader.progressListener != null) {
            // The argument order flips, since the callback gives total then current and the
            // listener takes progress then total. Both are cast to int.
            MessageLoader.progressListener.onProgress(task.message, (int) current, (int) total);
        }
    }
}
