/*
 * Runnable that stops the chat client. logout runs it on a new thread so the caller is not
 * blocked.
 */
package com.velrivex.common.notification;

import com.velrivex.common.notice.ImClient;

class ImCloseTask implements Runnable {
    final IMNotificationPresenter presenter;

    ImCloseTask(IMNotificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        ImClient.resetSendingMessages().stop();
    }
}
