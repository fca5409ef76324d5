/*
 * Resends the message with an UploadListenerAdapter for progress, then removes it from
 * MessageLoader.messages and, for queued types, lets the next queued transfer start.
 */
package com.velrivex.common.news.chat.module;

import com.velrivex.common.news.chat.module.MessageLoader.Worker;
import com.velrivex.common.notice.ImClient;
import com.taltabex.chat.model.ChatMessage;

class UploadTask implements Runnable {
    final Worker owner;
    final ChatMessage message;

    UploadTask(Worker worker, ChatMessage message) {
        this.owner = worker;
        this.message = message;
    }

    public void run() {
        ImClient.resetSendingMessages().resendMessage(this.message, new UploadListenerAdapter(this));
        MessageLoader.messages.remove(this.message);

        // Only image and location messages go through Worker's one-at-a-time queue, so only they
        // clear busy and start the next queued thread.
        if ((((this.message.text.equals("image")) || (this.message.text.equals("location"))))) {
            Worker.busy = false;
            Worker.resumeQueue();
        }
    }
}
