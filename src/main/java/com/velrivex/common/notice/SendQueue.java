package com.velrivex.common.notice;

import java.util.ArrayList;
import java.util.List;

/**
 * Queue of pending sends that SendQueueDrainer empties on a worker thread. A broadcast
 * (CommonUtils's media scan) first starts the drain, so queued sends go out before it.
 */
public final class SendQueue {

    static final class ImageInfo {
        final Runnable payload;

        ImageInfo(Runnable payload) {
            this.payload = payload;
        }
    }

    static final List<ImageInfo> pending = new ArrayList<ImageInfo>();
    static volatile boolean draining = false;

    private SendQueue() {
    }

    /** The sends still waiting. */
    public static int getCount() {
        synchronized (pending) {
            return pending.size();
        }
    }

    static void send(ImageInfo info) {
        info.payload.run();
    }

    public static void onBeforeBroadcast() {
        synchronized (pending) {
            if (draining || pending.isEmpty()) {
                return;
            }
            draining = true;
        }
        new Thread(new SendQueueDrainer(), "SendQueue").start();
    }
}
