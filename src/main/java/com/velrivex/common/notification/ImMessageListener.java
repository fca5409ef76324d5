/*
 * Passes messages from the chat client to IMNotificationPresenter.handleMessage, but only while
 * the client reports no pending message ids. Messages that arrive while ids are pending are
 * dropped, not queued. For batches the check is made again before each message, and sync events
 * are ignored.
 */
package com.velrivex.common.notification;

import com.velrivex.common.notice.ImClient;
import com.taltabex.chat.model.ChatMessage;
import com.taltabex.mqtt.ChatManager;

class ImMessageListener implements ChatManager.MessageListener {
    final IMNotificationPresenter presenter;

    ImMessageListener(IMNotificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMessage(ChatMessage msg) {
        if (ImClient.resetSendingMessages().getPendingMsgIds().isEmpty()) {
            presenter.handleMessage(msg);
        }
    }

    @Override
    public void onMessages(ChatMessage[] msgs) {
        for (ChatMessage msg : msgs) {
            if (ImClient.resetSendingMessages().getPendingMsgIds().isEmpty()) {
                presenter.handleMessage(msg);
            }
        }
    }

    @Override
    public void onSync() {
    }
}
