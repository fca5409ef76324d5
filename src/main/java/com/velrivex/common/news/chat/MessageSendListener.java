/*
 * Relays upload progress and final results from MessageLoader to the chat screen by posting
 * runnables through the activity's handler.
 */
package com.velrivex.common.news.chat;

import com.velrivex.common.news.chat.module.MessageLoader;
import com.taltabex.chat.model.ChatMessage;

class MessageSendListener implements MessageLoader.ProgressListener {
    final ChatActivity activity;

    MessageSendListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(ChatMessage chatMessage, int total, int current) {
        if (chatMessage == null) {
            return;
        }
        // Progress is posted only while unfinished: 40 of 100 is posted, but 100 of 100 is not.
        if (total > current) {
            activity.mHandler.postSafe(new UploadProgressRunnable(this, current, total, chatMessage));
        }
    }

    @Override
    public void onResult(ChatMessage chatMessage, boolean success) {
        if (chatMessage == null) {
            return;
        }
        // The entry stored under the message's name is removed before the state update is posted.
        activity.messageMap.remove(chatMessage.name);
        activity.mHandler.postSafe(new MessageStateRunnable(this, chatMessage, success));
    }
}
