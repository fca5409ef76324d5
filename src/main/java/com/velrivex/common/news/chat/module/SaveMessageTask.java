package com.velrivex.common.news.chat.module;

import com.velrivex.common.notice.ImClient;
import com.taltabex.chat.model.ChatMessage;

/**
 * Runnable that saves the given message through ImClient, in the table of the owner's chat
 * partner.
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
        ImClient.resetSendingMessages().insertMessage(message, owner.chatActivity.getReceiverId());
    }
}
