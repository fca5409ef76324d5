/*
 * Drain loop for queued messages. While timestamps are pending, it shows one grouped notification,
 * removes every timestamp up to the newest one it saw, and sleeps three seconds. Messages that
 * arrive during the pause are covered by the next round. When the list is empty it clears
 * loopRunning.
 */
package com.velrivex.common.notification;

import java.util.ArrayList;

class PendingNotifyTask implements Runnable {
    final IMNotificationPresenter presenter;

    PendingNotifyTask(IMNotificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        while (presenter.pendingTimestamps.size() > 0) {
            long tmp;
            synchronized (presenter.pendingTimestamps) {
                tmp = presenter.pendingTimestamps.get(presenter.pendingTimestamps.size() - 1);
            }
            presenter.showGroupedNotification();
            synchronized (presenter.pendingTimestamps) {
                ArrayList<Long> r = new ArrayList<Long>();
                for (Long ts : presenter.pendingTimestamps) {
                    if (ts <= tmp) r.add(ts);
                }
                presenter.pendingTimestamps.removeAll(r);
            }
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        presenter.loopRunning = false;
    }
}
