/*
 * Runnable that stops the chat client. disconnect runs it on a new thread after clearing the
 * stored credentials.
 */
package com.velrivex.common.notification;

import com.velrivex.common.notice.ImClient;

class ImDisconnectTask implements Runnable {
    final IMNotificationPresenter presenter;

    ImDisconnectTask(IMNotificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        ImClient.resetSendingMessages().stop();
    }
}
