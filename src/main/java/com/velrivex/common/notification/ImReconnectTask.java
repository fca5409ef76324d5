/*
 * Timer job that reconnects the chat client when it is neither connected nor active. It repeats
 * the credential check and token fetch of ImConnectTask, and it disconnects when the credentials
 * are missing or the reply is "205".
 */
package com.velrivex.common.notification;

import android.text.TextUtils;

import com.velrivex.common.notice.ImClient;
import com.velrivex.common.notice.ImConnectionManager;

import java.util.TimerTask;

class ImReconnectTask extends TimerTask {
    final IMNotificationPresenter presenter;

    ImReconnectTask(IMNotificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (!ImClient.resetSendingMessages().isConnected() && !ImClient.resetSendingMessages().isClientActive()) {
            if (!presenter.hasCredentials()) {
                presenter.disconnect();
                return;
            }
            String authJson = ImConnectionManager.fetchImToken(presenter.mContext, presenter.credentials.userId, presenter.credentials.token);
            // Unlike ImConnectTask, a null or empty reply means no connect attempt this round; the
            // next tick of the timer tries again.
            if (authJson != null && !TextUtils.isEmpty(authJson)) {
                if ("205".equals(authJson)) {
                    presenter.disconnect();
                    return;
                }
                ImClient.resetSendingMessages().setAuthJson(authJson);
                ImClient.resetSendingMessages().connectOffline(presenter.mContext, presenter.credentials.userId, 60);
            }
        }
    }
}
