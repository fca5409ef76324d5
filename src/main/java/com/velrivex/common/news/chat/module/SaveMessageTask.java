package com.velrivex.common.news.chat.module;

import com.velrivex.common.notice.ImClient;
import com.taltabex.chat.model.ChatMessage;

/**
 * Runnable that saves the given message through ImClient. The owner field is kept but not read in
 * run.
 */
class SaveMessageTask implements Runnable {
    final TypeRightSound owner;
    final ChatMessage message;
    SaveMessageTask(TypeRightSound owner, ChatMessage message) {
        this.owner = owner;
        this.message = message;
    }
    @Override
    public void run() {
        ImClient.resetSendingMessages().updateMessage(message);
    }
}
