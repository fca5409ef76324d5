/*
 * Receives live and synced messages from ChatManager and puts the ones accepted by
 * isSendableMessage into the chat. Single messages are added directly, while a batch adds each
 * message or hands a message with a deviceId to the file mapper, then passes the whole batch to
 * sendImages.
 */
package com.velrivex.common.news.chat;

import android.text.TextUtils;
import android.util.Log;

import com.velrivex.common.notice.ChatNotifier;
import com.velrivex.common.notice.ImClient;
import com.taltabex.mqtt.ChatManager;
import com.taltabex.chat.model.ChatMessage;

class HistoryMessageListener implements ChatManager.MessageListener {
    final ChatActivity activity;

    HistoryMessageListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSync() {
    }

    @Override
    public void onMessage(ChatMessage chatMessage) {
        if (this.activity.isSendableMessage(chatMessage)) {
            // In the background the notifier also records the message, and it is still added to
            // the list.
            if (this.activity.isInBackground) {
                ChatNotifier.getInstance().recordMessage();
            }
            this.activity.addMessage(chatMessage, this.activity.isKeyboardOpen);
        }
    }

    @Override
    public void onMessages(ChatMessage[] chatMessageArr) {
        Log.d("cgfstag", "onReceivedHistoryMsg");
        if (chatMessageArr != null && chatMessageArr.length > 0) {
            for (int i = 0; i < chatMessageArr.length; i++) {
                if (this.activity.isSendableMessage(chatMessageArr[i])) {
                    // Each accepted batch message gets retryCount 1 before it is added or loaded.
                    chatMessageArr[i].retryCount = 1;
                    if (TextUtils.isEmpty(chatMessageArr[i].deviceId)) {
                        this.activity.addMessage(chatMessageArr[i], this.activity.isKeyboardOpen);
                    } else {
                        this.activity.fileMapper.loadAudio(chatMessageArr[i], ImClient.resetSendingMessages().getStoragePath());
                    }
                }
            }
            // sendImages receives every element, including those isSendableMessage rejected.
            this.activity.sendImages(chatMessageArr);
        }
    }
}
