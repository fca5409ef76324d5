/*
 * Writes a batch of chat messages to the chat database in the IM client's storage path, using the
 * first message's guid and state for the whole batch.
 */
package com.velrivex.common.news.chat;

import com.velrivex.common.notice.ImClient;
import com.taltabex.mqtt.ChatDatabase;
import com.taltabex.chat.model.ChatMessage;

class SendMessagesRunnable implements Runnable {
    final ChatActivity activity;
    final ChatMessage[] messages;

    SendMessagesRunnable(ChatActivity activity, ChatMessage[] messages) {
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public void run() {
        ChatMessage[] chatMessageArr = this.messages;
        // The array must hold at least one message, since element 0 supplies the guid and state.
        ChatDatabase.updateMessages(chatMessageArr, ImClient.resetSendingMessages().getStoragePath(), this.messages[0].guid, this.messages[0].state);
    }
}
