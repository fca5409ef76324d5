/*
 * Runs the connect sequence for IMNotificationPresenter on a background thread. It resets an
 * inactive client, checks the credentials and fetches a token. It then registers the listener and
 * auth provider, connects, and starts the reconnect timer. Missing credentials or the reply "205"
 * lead to disconnect instead.
 */
package com.velrivex.common.notification;

import android.text.TextUtils;

import com.velrivex.common.notice.ImClient;
import com.velrivex.common.notice.ImConnectionManager;

class ImConnectTask implements Runnable {
    final IMNotificationPresenter presenter;

    ImConnectTask(IMNotificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // An inactive client has the listener removed and is stopped, so the connect starts from a
        // stopped client.
        if (!ImClient.resetSendingMessages().isClientActive()) {
            ImClient.resetSendingMessages().removeListener(presenter.messageListener);
            ImClient.resetSendingMessages().stop();
        }
        if (!presenter.hasCredentials()) {
            presenter.disconnect();
        } else {
            String authJson = ImConnectionManager.fetchImToken(presenter.mContext, presenter.credentials.userId, presenter.credentials.token);
            // A null or empty reply skips setAuthJson but still connects, and ImAuthProvider can
            // then supply the token.
            if (authJson != null && !TextUtils.isEmpty(authJson)) {
                if ("205".equals(authJson)) {
                    presenter.disconnect();
                    return;
                }
                ImClient.resetSendingMessages().setAuthJson(authJson);
            }
            ImClient.resetSendingMessages().addListener(presenter.messageListener);
            ImClient.resetSendingMessages().setAuthProvider(new ImAuthProvider(this));
            ImClient.resetSendingMessages().connectOffline(presenter.mContext, presenter.credentials.userId, 60);
            if (presenter.pendingMessages != null)
                presenter.pendingMessages.clear();
            presenter.startHeartbeat();
            // Cleared last so that a later connect call can start a new task.
            presenter.mqttStarted = false;
        }
    }
}
