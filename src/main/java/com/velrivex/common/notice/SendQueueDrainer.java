/*
 * Empties SendQueue.pending front to back, one entry per pass. The lock is held only while an
 * entry is taken out, so SendQueue.send runs unlocked and producers can keep adding entries.
 */
package com.velrivex.common.notice;

final class SendQueueDrainer implements Runnable {
    @Override
    public void run() {
        for (;;) {
            SendQueue.ImageInfo info = null;
            synchronized (SendQueue.pending) {
                if (SendQueue.pending.size() == 0) {
                    break;
                }
                info = SendQueue.pending.get(0);
                SendQueue.pending.remove(0);
            }
            if (info != null && info.payload != null) {
                SendQueue.send(info);
            }
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                break;
            }
        }
        // Reached when the queue is empty or the thread is interrupted, letting a new drainer
        // start.
        SendQueue.draining = false;
    }

}
