/*
 * Background thread with its own Looper that starts itself on construction. post and postDelayed
 * wait on a latch until run has created the Handler, then queue the task on it.
 */
package com.elnenor.videosupportlibs.videosplit;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

public class LooperThread extends Thread {
    private volatile Handler handler = null;
    private CountDownLatch readyLatch = new CountDownLatch(1);

    public LooperThread(String name) {
        setName(name);
        start();
    }

    public void post(Runnable task) {
        postDelayed(task, 0);
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new Handler();
        readyLatch.countDown();
        Looper.loop();
    }

    public void postDelayed(Runnable runnable, long delay) {
        try {
            // If this wait is interrupted, the exception is swallowed and the task is not posted.
            readyLatch.await();
            if (delay <= 0) {
                handler.post(runnable);
            } else {
                handler.postDelayed(runnable, delay);
            }
        } catch (Exception e) {
        }
    }
}
