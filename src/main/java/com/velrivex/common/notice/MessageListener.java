/*
 * Receives ChatManager callbacks and moves the work onto the main thread. Single messages are
 * first filtered by owner and then handed to CustomMessageTask, while history batches go to
 * HistoryMessageTask unfiltered.
 */
package com.velrivex.common.notice;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.taltabex.chat.model.ChatMessage;
import com.taltabex.mqtt.ChatManager;
import com.garnefen.circle.UserPrefs;

class MessageListener implements ChatManager.MessageListener {
    final ImConnectionManager owner;

    MessageListener(ImConnectionManager owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(ChatMessage msg) {
        if (msg != null) {
            // 若收到的消息不属于本用户的单聊和群聊时忽略
            if (!TextUtils.isEmpty(msg.state)
                    && !"group".equals(msg.state)
                    && !TextUtils.isEmpty(msg.owner)
                    && !msg.owner.equals(UserPrefs.getUserId(owner.getContext()))) {
                return; // 被其它用户的消息
            }
            new Handler(Looper.getMainLooper()).post(new CustomMessageTask(this, msg));
        }
    }

    @Override
    public void onMessages(ChatMessage[] messages) {
        if (messages != null) {
            // Batches skip the owner filter that single messages get.
            new Handler(Looper.getMainLooper()).post(new HistoryMessageTask(this, messages));
        }
    }

    @Override
    public void onSync() {
        // Doing nothing
    }
}
