/*
 * Runnable that passes the stored chat message to updateMessage on the object from
 * ImClient.resetSendingMessages(), on whatever thread runs it.
 */
package com.velrivex.common.news.chat.module;

import com.velrivex.common.notice.ImClient;
import com.taltabex.chat.model.ChatMessage;

class DeleteSoundTask implements Runnable {
    final TypeLeftSound sound;
    final ChatMessage message;

    DeleteSoundTask(TypeLeftSound back, ChatMessage msg) {
        this.sound = back;
        this.message = msg;
    }

    public void run() {
        ImClient.resetSendingMessages().updateMessage(message);
    }
}
