/*
 * Supplies authentication to the chat client when the client asks for it. Each getAuthJson call
 * fetches a token using the presenter's current credentials, reached through the connect task.
 * getLoginInfo supplies no client info.
 */
package com.velrivex.common.notification;

import com.velrivex.common.notice.ImConnectionManager;
import com.taltabex.chat.model.ClientInfo;
import com.taltabex.mqtt.ChatManager;

class ImAuthProvider implements ChatManager.AuthProvider {
    final ImConnectTask task;

    ImAuthProvider(ImConnectTask task) {
        this.task = task;
    }

    @Override
    public String getAuthJson() {
        return ImConnectionManager.fetchImToken(task.presenter.mContext, task.presenter.credentials.userId, task.presenter.credentials.token);
    }

    @Override
    public ClientInfo getLoginInfo() {
        return null;
    }
}
